/*
 * Adapts a lazily supplied remote config client to ConfigSource. Observe registers for live
 * updates, and fetch pulls values once; both turn the activated client values into a ConfigPayload
 * through ConfigHelper.buildPayload. Callbacks run on callbackExecutor, which is the IO pool by
 * default. When provider returns null, observe registers nothing, while fetch reports null so
 * callers keep their current config.
 */
package config2

import app.config.ConfigHelper
import app.logging2.LogLevel
import app.logging2.TrackerRegistry
import com.welvavik.core.util.utilcode.util.ThreadUtils
import java.util.concurrent.Executor
import live.mobile.android.appconfig.ConfigPayload
import remoteconfig2.ConfigUpdate
import remoteconfig2.ConfigUpdateListener
import remoteconfig.ConfigSource
import remoteconfig2.RemoteConfigClient
import remoteconfig2.RemoteConfigException

class FirebaseConfigSource(
    private val callbackExecutor: Executor = ThreadUtils.getIoPool(),
    private val provider: () -> RemoteConfigClient?
) : ConfigSource {

    private fun log(level: LogLevel, message: String) {
        TrackerRegistry.getDefaultTracker()
            .withTag("FirebaseConfigSource")
            .log(level, message)
    }

    override fun observe(callback: (ConfigPayload) -> Unit) {
        // A call made before the client exists adds no listener, and nothing here retries it
        // later.
        val rc = provider() ?: run {
            log(LogLevel.WARN, "observe: rc not ready, skip listener")
            return
        }
        rc.addConfigUpdateListener(object : ConfigUpdateListener {
            override fun onUpdate(configUpdate: ConfigUpdate) {
                log(LogLevel.INFO, "observe: updated keys = ${configUpdate.updatedKeys}")
                // The payload is built only once activate completes, and it runs on
                // callbackExecutor.
                rc.activate().addOnCompleteListener(callbackExecutor) {
                    callback(ConfigHelper.buildPayload(rc))
                }
            }

            override fun onError(error: RemoteConfigException) {
                log(LogLevel.ERROR, "observe: error code = ${error.code.name}, $error")
            }
        })
    }

    override fun fetch(callback: (ConfigPayload?) -> Unit) {
        val rc = provider() ?: run {
            log(LogLevel.WARN, "fetch: rc not ready, keep current config")
            // The null result is posted to the executor, so it arrives on the same pool as a real
            // fetch result.
            callbackExecutor.execute { callback(null) }
            return
        }
        rc.fetchAndActivate().addOnCompleteListener(callbackExecutor) {
            if (it.isSuccessful) {
                log(LogLevel.INFO, "fetch: success, params updated = ${it.result}")
                callback(ConfigHelper.buildPayload(rc))
            } else {
                log(LogLevel.WARN, "fetch: fail, ${it.exception}")
                callback(null)
            }
        }
    }

    companion object
}

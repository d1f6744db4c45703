/*
 * Builds the remote config client lazily and connects it to the ConfigManager repository. refresh
 * asks the installed repository to refresh through delayedRefresh, a FirebaseConfigSource whose
 * lambda calls getRemoteConfig, and then subscribes that same source once per instance.
 * getRemoteConfig caches the first client it builds, so later calls return that client without
 * reapplying settings.
 */
package app.sdk2

import app.flags.FeatureFlags
import app.logging2.LogLevel
import app.logging2.TrackerRegistry
import com.live.honeylite.R
import config2.FirebaseConfigSource
import config2.ConfigManager
import remoteconfig.RemoteConfigRepository
import remoteconfig2.RemoteConfigClient

class RemoteConfigServiceImpl : AbstractRemoteConfigService() {
    val delayedRefresh = FirebaseConfigSource {
        getRemoteConfig()
    }

    // Subscribes to the repository only once per instance.
    @Synchronized
    fun scheduleFetch(repository: RemoteConfigRepository) {
        if (fetchScheduled) return
        fetchScheduled = true
        repository.subscribe(delayedRefresh)
    }

    override fun refresh() {
        val repository = ConfigManager.configManager
        // With no repository installed, neither the refresh nor the subscription happens, and
        // fetchScheduled stays false, so a later call can still subscribe.
        if (repository == null) {
            TrackerRegistry.defaultTracker().withTag("IsolationService").log(
                LogLevel.WARN,
                "[refresh] repository not installed"
            )
            return
        }
        repository.refresh(delayedRefresh)
        scheduleFetch(repository)
    }

    @Synchronized
    fun getRemoteConfig(): RemoteConfigClient? {
        // A failed build leaves remoteConfig null, so the next call tries again.
        remoteConfig?.let { return it }
        // A value of 3600 seconds sets a minimum of one hour between fetches.
        val settings = RemoteConfigClient.Settings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build()
        return runCatching {
            RemoteConfigClient.getInstance().apply {
                setConfigSettingsAsync(settings)
                setDefaultsAsync(R.xml.remote_config_defaults)
            }
        }.onFailure { error ->
            TrackerRegistry.defaultTracker().withTag("IsolationService").log(
                LogLevel.ERROR,
                "[refresh] remote config unavailable: $error"
            )
        }.getOrNull()?.also {
            remoteConfig = it
        }
    }

    @Volatile
    private var remoteConfig: RemoteConfigClient? = null
    var fetchScheduled = false

    override val isEnabled: Boolean
        get() = FeatureFlags.isEnabled
}

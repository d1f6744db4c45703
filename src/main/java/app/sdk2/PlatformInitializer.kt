package app.sdk2

import android.content.Context
import app.log.LoganLogger

/**
 * Starts the platform services (remote configuration and the services behind ServiceRegistry)
 * once per process.
 */
class PlatformInitializer private constructor() {

    @Volatile
    private var initialized = false

    fun init(context: Context) {
        if (initialized) return
        initialized = true
        ServiceRegistryImpl.init()
        PerformanceTracerProvider.register(ServiceRegistryImpl.performanceTracer())
        RemoteConfigServiceProvider.register(ServiceRegistryImpl.remoteConfig())
        MessagingServiceProvider.register(ServiceRegistryImpl.messaging())
        LoganLogger.debug("PlatformInitializer", "platform services started for ${context.packageName}")
    }

    companion object {
        private val INSTANCE = PlatformInitializer()

        @JvmStatic
        fun getInstance(): PlatformInitializer = INSTANCE
    }
}

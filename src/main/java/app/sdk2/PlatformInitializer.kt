package app.sdk2

import android.content.Context
import app.gate.ConfigUpdateListener
import app.log.LoganLogger

/**
 * Starts the platform services (analytics, remote configuration and the services behind
 * ServiceRegistry) once per process, and hands the push and remote-config listeners to them.
 */
class PlatformInitializer private constructor() {

    @Volatile
    private var initialized = false

    fun init(context: Context) {
        if (initialized) return
        initialized = true
        AnalyticsHolder.getInstance().initialize(context)
        ServiceRegistryImpl.init()
        PerformanceTracerProvider.register(ServiceRegistryImpl.performanceTracer())
        RemoteConfigServiceProvider.register(ServiceRegistryImpl.remoteConfig())
        MessagingServiceProvider.register(ServiceRegistryImpl.messaging())
        MessagingServiceProvider.getInstance().setListener(ServiceRegistryImpl.attribution())
        RemoteConfigServiceProvider.getInstance().setListener(ConfigUpdateListener())
        LoganLogger.debug("PlatformInitializer", "platform services started for ${context.packageName}")
    }

    companion object {
        private val INSTANCE = PlatformInitializer()

        @JvmStatic
        fun getInstance(): PlatformInitializer = INSTANCE
    }
}

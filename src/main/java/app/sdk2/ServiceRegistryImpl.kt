/*
 * Supplies the concrete service implementations and starts the config framework. Every getter
 * builds a fresh object on each call, so per-instance state, such as RemoteConfigServiceImpl's
 * cache and subscribe guard, is not shared between two calls. init delegates to initialize, which
 * installs ConfigManager synchronously and then queues loading of cached config on a low-priority
 * task.
 */
package app.sdk2

import appcontext.AppContextHolder
import app.log.LoganLogger
import app.push.FirebaseMessageHandler
import task.TaskExecutor
import task.TaskPriority
import config2.ConfigListener
import config2.ConfigManager

object ServiceRegistryImpl : ServiceRegistry {
    override fun analytics(): AnalyticsService {
        return IsolatedAnalyticsService()
    }

    override fun remoteConfig(): RemoteConfigService {
        return RemoteConfigServiceImpl()
    }

    override fun init() {
        initialize()
    }

    override fun sessionInfo(): PluginService {
        return DefaultSessionInfo()
    }

    override fun attribution(): AttributionListener {
        return FirebaseMessageHandler()
    }

    override fun performanceTracer(): PerformanceTracer {
        return DefaultPerformanceTracer()
    }

    override fun messaging(): MessagingService {
        return MessagingTokenHandler()
    }

    override fun activityTracker(): ActivityTracker {
        return ActivityLifecycleTracker()
    }

    // Installs the config framework, then loads cached config on a low-priority task.
    fun initialize() {
        // Without an application context, the method returns before installing ConfigManager or
        // queuing the cache load.
        val context = AppContextHolder.getApplicationContext() ?: return
        ConfigManager.init(context, ConfigListener()) {
            logMessage(it)
        }
        // Runs after ConfigManager.init so that configManager holds the installed manager.
        TaskExecutor.execute(TaskPriority.Low) {
            flushPending()
        }
    }

    fun logMessage(message: String) {
        LoganLogger.debug("AppConfig", message)
    }

    fun flushPending() {
        val repository = ConfigManager.configManager
        // If no manager is installed when the task runs, cached config is silently not loaded.
        if (repository != null) {
            repository.loadCached()
        }
    }
}

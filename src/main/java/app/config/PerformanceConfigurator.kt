/*
 * Holds the shared PerformanceConfig. setConfig stores it, pushes its collectable flag to the
 * performance tracer and then logs it at INFO. Assigning config directly updates neither the
 * tracer nor the log.
 */
package app.config

import app.logging2.LogLevel
import app.logging2.TrackerRegistry
import app.sdk2.PerformanceTracerProvider

object PerformanceConfigurator {

    @JvmField
    var config: PerformanceConfig = PerformanceConfig()

    fun setConfig(value: PerformanceConfig) {
        config = value
        PerformanceTracerProvider.getInstance().setPerformanceEnabled(config.isCollectable)
        logConfig()
    }

    fun logConfig() {
        TrackerRegistry.getDefaultTracker()
            .tag("PerformanceConfigurator")
            .log(LogLevel.INFO, config.toString())
    }
}

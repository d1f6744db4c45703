package app.config

import app.annotations.DebugKey

/**
 * Parsed from config_firebase. A null section leaves the matching configurator unchanged.
 */
class ConfigBundle {

    @DebugKey("performance")
    val performance: PerformanceConfig? = null

    @DebugKey("crashlytics")
    val crashlytics: CrashlyticsConfig? = null

    @DebugKey("analytics")
    private val analytics: AppBarListener? = null
}

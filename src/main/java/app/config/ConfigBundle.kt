package app.config

import com.google.gson.annotations.SerializedName as DebugKey
import triggerconfig.TriggerConfig

/**
 * Parsed from config_firebase. A null section leaves the matching configurator unchanged.
 */
class ConfigBundle {

    @DebugKey("performance")
    val performance: PerformanceConfig? = null

    @DebugKey("crashlytics")
    val crashlytics: CrashlyticsConfig? = null

    @DebugKey("analytics")
    private val analytics: TriggerConfig? = null
}

/*
 * Root of the Gson-mapped evaluation config: an enable flag and description, lists of metric,
 * level, strategy and level-switch entries, and optional fallback threshold and device blocklist
 * objects that stay null when their keys are absent.
 */
package live.mobile.android.perf.level

import com.google.gson.annotations.SerializedName

class EvaluationConfiguration() {

    @SerializedName("enable")
    var enable = false

    @SerializedName("desc")
    var desc = ""

    @SerializedName("metrics")
    var metricConfigs = listOf<MetricConfiguration>()

    @SerializedName("levels")
    var levelConfigs = listOf<LevelConfiguration>()

    @SerializedName("strategies")
    var strategyConfigs = listOf<StrategyConfiguration>()

    @SerializedName("level_switches")
    var levelSwitchConfigs = listOf<LevelSwitchConfiguration>()

    @SerializedName("fallback_threshold")
    var fallbackThreshold: FallbackThreshold? = null

    @SerializedName("device_blocklist")
    var deviceBlocklist: DeviceBlocklist? = null

    /**
     * Logs list sizes only, so two metrics and three levels print metricConfigs=2, levelConfigs=3;
     * the blocklist uses its own toString, or prints null.
     */
    override fun toString(): String {
        return "config.evaluation: enable=$enable, desc=$desc, metricConfigs=${metricConfigs.size}," +
                " levelConfigs=${levelConfigs.size}, strategyConfigs=${strategyConfigs.size}," +
                " levelSwitchConfigs=${levelSwitchConfigs.size}, $deviceBlocklist"
    }
}

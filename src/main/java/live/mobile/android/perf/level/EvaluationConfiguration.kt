package live.mobile.android.perf.level

import com.google.gson.annotations.SerializedName as DebugKey

/**
 * Every list starts empty and enable starts false, so a fresh instance is disabled.
 */
class EvaluationConfiguration() {

    @DebugKey("enable")
    var enable = false

    @DebugKey("desc")
    var desc = ""

    @DebugKey("metrics")
    var metricConfigs = listOf<MetricConfiguration>()

    @DebugKey("levels")
    var levelConfigs = listOf<LevelConfiguration>()

    @DebugKey("strategies")
    var strategyConfigs = listOf<StrategyConfiguration>()

    @DebugKey("level_switches")
    var levelSwitchConfigs = listOf<LevelSwitchConfiguration>()

    /**
     * Both nested objects stay null when unset, so callers must check them before use.
     */
    @DebugKey("fallback_threshold")
    var fallbackThreshold: FallbackThreshold? = null

    @DebugKey("device_blocklist")
    var deviceBlocklist: DeviceBlocklist? = null

    /**
     * fallbackThreshold is left out of this summary, and deviceBlocklist prints "null" when unset.
     */
    override fun toString(): String {
        return "config.evaluation: enable=$enable, desc=$desc, metricConfigs=${metricConfigs.size}," +
                " levelConfigs=${levelConfigs.size}, strategyConfigs=${strategyConfigs.size}," +
                " levelSwitchConfigs=${levelSwitchConfigs.size}, $deviceBlocklist"
    }
}

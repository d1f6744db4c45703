package live.mobile.android.perf.level

import com.google.gson.annotations.SerializedName as DebugKey

/**
 * level and value may both be null, so callers must check before use.
 */
class StrategyAction {

    @DebugKey("level")
    var level: String? = null

    @DebugKey("value")
    var value: String? = null
}

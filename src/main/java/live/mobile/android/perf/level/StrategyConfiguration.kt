package live.mobile.android.perf.level

import com.google.gson.annotations.SerializedName as DebugKey

class StrategyConfiguration {

    @DebugKey("type")
    var type: String? = null

    /**
     * Defaults to 0, and action starts as an empty list.
     */
    @DebugKey("fallback_session_duration")
    var fallbackSessionDuration = 0

    @DebugKey("action")
    var action = listOf<StrategyAction>()
}

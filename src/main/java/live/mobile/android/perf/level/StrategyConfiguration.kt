/*
 * Gson-mapped strategy: a type, an integer fallback session duration defaulting to zero, and its
 * actions.
 */
package live.mobile.android.perf.level

import com.google.gson.annotations.SerializedName

class StrategyConfiguration {

    @SerializedName("type")
    var type: String? = null

    @SerializedName("fallback_session_duration")
    var fallbackSessionDuration = 0

    @SerializedName("action")
    var action = listOf<StrategyAction>()
}

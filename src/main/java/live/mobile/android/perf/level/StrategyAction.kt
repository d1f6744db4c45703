/*
 * Gson-mapped action pairing a level name with a value string.
 */
package live.mobile.android.perf.level

import com.google.gson.annotations.SerializedName

class StrategyAction {

    @SerializedName("level")
    var level: String? = null

    @SerializedName("value")
    var value: String? = null
}

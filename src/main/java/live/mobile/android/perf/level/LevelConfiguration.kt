/*
 * Gson-mapped named level with integer min and max, both zero when absent.
 */
package live.mobile.android.perf.level

import com.google.gson.annotations.SerializedName

class LevelConfiguration {

    @SerializedName("level")
    var level: String? = null

    @SerializedName("min")
    var min = 0

    @SerializedName("max")
    var max = 0
}

/*
 * Gson-mapped benchmark entry: value and target strings plus an integer score defaulting to zero.
 */
package live.mobile.android.perf.level

import com.google.gson.annotations.SerializedName

class Benchmark {

    @SerializedName("value")
    var value: String? = null

    @SerializedName("score")
    var score = 0

    @SerializedName("target")
    var target: String? = null
}

/*
 * Gson-mapped metric: a name, a float weight defaulting to zero, and its benchmark entries.
 */
package live.mobile.android.perf.level

import com.google.gson.annotations.SerializedName

class MetricConfiguration {

    @SerializedName("name")
    var name: String? = null

    @SerializedName("weight")
    var weight = 0f

    @SerializedName("benchmarks")
    var benchmarks = listOf<Benchmark>()
}

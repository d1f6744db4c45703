package live.mobile.android.perf.level

import com.google.gson.annotations.SerializedName as DebugKey

class MetricConfiguration {

    @DebugKey("name")
    var name: String? = null

    /**
     * weight defaults to 0f, and name may stay null when unset.
     */
    @DebugKey("weight")
    var weight = 0f

    @DebugKey("benchmarks")
    var benchmarks = listOf<Benchmark>()
}

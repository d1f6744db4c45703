package live.mobile.android.perf.level

import com.google.gson.annotations.SerializedName as DebugKey

/**
 * value and target start null, and score starts at 0, so readers must handle missing strings.
 */
class Benchmark {

    @DebugKey("value")
    var value: String? = null

    @DebugKey("score")
    var score = 0

    @DebugKey("target")
    var target: String? = null
}

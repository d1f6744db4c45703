package live.mobile.android.perf.level

import serialization.DebugKey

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

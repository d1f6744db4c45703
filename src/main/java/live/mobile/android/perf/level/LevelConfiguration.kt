package live.mobile.android.perf.level

import serialization.DebugKey

class LevelConfiguration {

    @DebugKey("level")
    var level: String? = null

    /**
     * min and max both default to 0, and nothing here enforces min <= max.
     */
    @DebugKey("min")
    var min = 0

    @DebugKey("max")
    var max = 0
}

package live.mobile.android.perf.level

import com.google.gson.annotations.SerializedName as DebugKey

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

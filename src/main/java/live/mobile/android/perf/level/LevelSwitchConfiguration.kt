package live.mobile.android.perf.level

import com.google.gson.annotations.SerializedName as DebugKey

class LevelSwitchConfiguration {

    /**
     * name may stay null, while scenes and unAnimatedLevels start empty.
     */
    @DebugKey("name")
    var name: String? = null

    @DebugKey("scenes")
    var scenes = listOf<String>()

    @DebugKey("un_animated_levels")
    var unAnimatedLevels = listOf<String>()
}

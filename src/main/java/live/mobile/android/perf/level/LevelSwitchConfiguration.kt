/*
 * Gson-mapped level switch: a name with lists of scene names and un-animated level names.
 */
package live.mobile.android.perf.level

import com.google.gson.annotations.SerializedName

class LevelSwitchConfiguration {

    @SerializedName("name")
    var name: String? = null

    @SerializedName("scenes")
    var scenes = listOf<String>()

    @SerializedName("un_animated_levels")
    var unAnimatedLevels = listOf<String>()
}

/*
 * Gson-mapped maximum image width and height, both zero when absent.
 */
package live.mobile.android.perf.level

import com.google.gson.annotations.SerializedName

class FallbackSceneImageSizeMaximize {
    @SerializedName("max_height")
    var maxHeight: Int = 0

    @SerializedName("max_width")
    var maxWidth: Int = 0

    /**
     * Width comes first, so 1080 by 1920 prints fallback.maximize:1080*1920.
     */
    override fun toString(): String {
        return "fallback.maximize:$maxWidth*$maxHeight"
    }
}

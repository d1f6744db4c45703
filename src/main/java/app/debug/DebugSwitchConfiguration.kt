/*
 * Global debug switches serialized by Gson under their SerializedName keys; all seven start false,
 * so a missing key reads as off.
 */
package app.debug

import com.google.gson.annotations.SerializedName

/**
 * 全局调试开关配置。
 */
class DebugSwitchConfiguration {
    @SerializedName("isDebuggable")
    var debuggable: Boolean = false

    @SerializedName("isDebugReport")
    var report: Boolean = false

    @SerializedName("isDebugFastVelocity")
    var fastVelocity: Boolean = false

    @SerializedName("isDebugSvgaInfoShow")
    var svgaInfoShow: Boolean = false

    @SerializedName("isDebugAllowDestroyActivities")
    var allowDestroyActivities: Boolean = false

    @SerializedName("isDebugOutRoomDrama")
    var outRoomDrama: Boolean = false

    @SerializedName("isDebugUseFallbackAlbum")
    var useFallbackAlbum: Boolean = false

    /**
     * Labels match the SerializedName names, but outRoomDrama is listed before allowDestroyActivities,
     * unlike the field order.
     */
    override fun toString(): String {
        // The concatenation keeps each key on its own source line, but the output is a single
        // line, e.g. DebugSwitchConfiguration(isDebuggable=false, isDebugReport=false, ...) for a
        // fresh instance.
        return "DebugSwitchConfiguration(" +
                "isDebuggable=$debuggable, " +
                "isDebugReport=$report, " +
                "isDebugFastVelocity=$fastVelocity, " +
                "isDebugSvgaInfoShow=$svgaInfoShow, " +
                "isDebugOutRoomDrama=$outRoomDrama, " +
                "isDebugAllowDestroyActivities=$allowDestroyActivities, " +
                "isDebugUseFallbackAlbum=$useFallbackAlbum)"
    }
}

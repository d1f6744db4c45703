package app.debug

import com.google.gson.annotations.SerializedName as DebugKey

/**
 * 全局调试开关配置。
 */
class DebugSwitchConfiguration {
    @DebugKey("isDebuggable")
    var debuggable: Boolean = false

    @DebugKey("isDebugReport")
    var report: Boolean = false

    @DebugKey("isDebugFastVelocity")
    var fastVelocity: Boolean = false

    @DebugKey("isDebugSvgaInfoShow")
    var svgaInfoShow: Boolean = false

    @DebugKey("isDebugAllowDestroyActivities")
    var allowDestroyActivities: Boolean = false

    /**
     * Written by qualityListener.setTrackingEnabled.
     */
    @DebugKey("isDebugOutRoomDrama")
    var outRoomDrama: Boolean = false

    /**
     * Written by qualityListener.setDebugHeld.
     */
    @DebugKey("isDebugUseFallbackAlbum")
    var useFallbackAlbum: Boolean = false

    /**
     * Labels match the DebugKey names, but outRoomDrama is listed before allowDestroyActivities,
     * unlike the field order.
     */
    override fun toString(): String {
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

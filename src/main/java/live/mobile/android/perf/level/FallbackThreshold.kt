package live.mobile.android.perf.level

import com.google.gson.annotations.SerializedName as DebugKey

class FallbackThreshold {
    /**
     * Both memory thresholds default to 0 when unset.
     */
    @DebugKey("silencer_available_memory")
    var silencerAvailableMemory: Int = 0

    @DebugKey("clean_available_memory")
    var cleanAvailableMemory: Int = 0

    /**
     * When this is null, toString prints "webview.null".
     */
    @DebugKey("maximize_image_size_webview")
    var fallbackWebViewImageSizeMaximize: FallbackSceneImageSizeMaximize? = null

    override fun toString(): String {
        return "fallbackThreshold: silencerAvailableMemory=$silencerAvailableMemory," +
                " cleanAvailableMemory=$cleanAvailableMemory, webview.$fallbackWebViewImageSizeMaximize"
    }
}

/*
 * Gson-mapped silencer and clean available-memory thresholds, zero when absent, plus an optional
 * WebView image size cap.
 */
package live.mobile.android.perf.level

import com.google.gson.annotations.SerializedName

class FallbackThreshold {
    @SerializedName("silencer_available_memory")
    var silencerAvailableMemory: Int = 0

    @SerializedName("clean_available_memory")
    var cleanAvailableMemory: Int = 0

    @SerializedName("maximize_image_size_webview")
    var fallbackWebViewImageSizeMaximize: FallbackSceneImageSizeMaximize? = null

    /**
     * The nested cap prints through its own toString, giving webview.fallback.maximize:1080*1920,
     * or webview.null when absent.
     */
    override fun toString(): String {
        return "fallbackThreshold: silencerAvailableMemory=$silencerAvailableMemory," +
                " cleanAvailableMemory=$cleanAvailableMemory, webview.$fallbackWebViewImageSizeMaximize"
    }
}

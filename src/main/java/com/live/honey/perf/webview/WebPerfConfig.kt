/*
 * Holds web performance settings that Gson fills from the JSON keys in the SerializedName
 * annotations; setters are private, so other code cannot assign them and unset keys keep the
 * defaults below.
 */
package com.live.honey.perf.webview

import com.google.gson.annotations.SerializedName

class WebPerfConfig {
    @SerializedName("timeout")
    var timeout: Int = 0
        private set

    @SerializedName("interceptor_filter_file_size")
    var filterFileSize: Int = 0
        private set
    @SerializedName("interceptor_filter_width")
    var filterWidth: Int = 0
        private set
    @SerializedName("interceptor_filter_height")
    var filterHeight: Int = 0
        private set
    @SerializedName("interceptor_type")
    var interceptorType: String = "interceptor_none"
        private set
    @SerializedName("interceptor_mode")
    var interceptorMode: String = "fallback"
        private set
    /**
     * Logs type, mode and timeout only; the three filter values are left out.
     */
    override fun toString(): String {
        return "config.interceptor.WebImage: interceptorType = $interceptorType, interceptorMode = $interceptorMode, timeout = $timeout"
    }
}

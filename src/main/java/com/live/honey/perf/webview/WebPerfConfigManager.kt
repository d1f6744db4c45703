/*
 * Global holder for the current WebPerfConfig; each read-only property forwards to whichever
 * config is assigned, so replacing config changes all of them at once.
 */
package com.live.honey.perf.webview

object WebPerfConfigManager {
    var config: WebPerfConfig = WebPerfConfig()
    var names: MutableList<String> = mutableListOf()
    val interceptorType: String
        get() = config.interceptorType
    val interceptorMode: String
        get() = config.interceptorMode
    val timeout: Int
        get() = config.timeout
    val filterFileSize: Int
        get() = config.filterFileSize
    val filterWidth: Int
        get() = config.filterWidth
    val filterHeight: Int
        get() = config.filterHeight
}

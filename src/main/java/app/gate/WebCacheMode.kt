/*
 * Chooses the strings that drive the web cache. When QualityConfig.isPatchInRelease is true they
 * come from DebugConfigManager.evaluatorListener; otherwise they come from WebPerfConfigManager.
 */
package app.gate

import app.debug.DebugConfigManager
import app.dalletra.QualityConfig
import com.live.honey.perf.webview.WebPerfConfigManager

object WebCacheMode {

    fun getCacheMode(): String {
        // The mode is "onlyCache" only when getPrimaryUrl returns exactly "fallback"; otherwise it
        // is "withCache".
        return if (isFallbackMode()) "onlyCache" else "withCache"
    }

    fun getPrimaryUrl(): String {
        return if (QualityConfig.isPatchInRelease) {
            DebugConfigManager.evaluatorListener.getPrimaryUrl()
        } else {
            WebPerfConfigManager.interceptorMode
        }
    }

    fun getBackupUrl(): String {
        return if (QualityConfig.isPatchInRelease) {
            DebugConfigManager.evaluatorListener.getBackupUrl()
        } else {
            WebPerfConfigManager.interceptorType
        }
    }

    fun isFallbackMode(): Boolean {
        return "fallback" == getPrimaryUrl()
    }
}

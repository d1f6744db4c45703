/*
 * Reports SVGA loading problems. Exceptions are logged, printed only when
 * PlatformIdConfig.isEnabled, and always recorded wrapped in SvgaLoaderException. Load results
 * send an analytics event only on failure.
 */
package com.live.honey.util.glide

import app.log.LoganLogger
import app.monitor.CrashReporter
import com.live.honey.util.PlatformIdConfig
import analytics.AnalyticsTracker

object SvgaLoaderReporter {

    @JvmStatic
    fun exception(content: String?, exception: Throwable?) {
        LoganLogger.debug("SvgaLoader.Reporter", content, exception)
        if (PlatformIdConfig.isEnabled && exception != null) exception.printStackTrace()
        // This runs even when exception is null.
        CrashReporter.recordException(SvgaLoaderException(content, exception))
    }

    @JvmStatic
    fun svgaLoadEvent(success: Boolean) {
        if (!success) {
            AnalyticsTracker.track("issue_load_svga_fail", null)
        }
    }
}

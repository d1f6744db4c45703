/*
 * Sends image loading failures to the debug log and the crash reporter, wrapping each error in
 * ImageLoaderException. It also logs analytics events for failed loads and failed shows. When
 * PlatformIdConfig.isEnabled() is true, stack traces are printed as well.
 */
package com.live.honey.util.glide

import analytics.AnalyticsTracker
import com.live.honey.util.PlatformIdConfig
import app.log.LoganLogger
import app.monitor.CrashReporter

object ImageLoaderReporter {

    @JvmStatic
    fun exception(action: String?, error: Throwable?) {
        LoganLogger.debug("ImageLoader.Reporter", action, error)
        if (PlatformIdConfig.isEnabled()) {
            error?.printStackTrace()
        }
        CrashReporter.recordException(ImageLoaderException(action, error))
    }

    @JvmStatic
    fun exceptionCompat(context: Any?, action: String?, imageUrl: Any?, error: Throwable?) {
        // The message carries the ImgLoadUtil prefix and the URL, so the recorded exception names
        // both.
        val message = "ImgLoadUtil.$action [url=$imageUrl]"
        LoganLogger.debug("ImageLoader.Reporter.Compat", message, error)
        if (PlatformIdConfig.isEnabled()) {
            error?.printStackTrace()
        }
        CrashReporter.recordException(ImageLoaderException(message, error))
    }

    @JvmStatic
    fun imageLoadEvent(success: Boolean) {
        // A success sends nothing; only failures produce an event.
        if (success) return
        AnalyticsTracker.logEvent("issue_load_image_fail", null)
    }

    @JvmStatic
    fun imageShowEvent(success: Boolean) {
        if (success) return
        AnalyticsTracker.logEvent("issue_show_image_fail", null)
    }
}

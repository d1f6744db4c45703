package app.mk

import android.content.Context
import app.log.LoganLogger
import app.report.ReportHelper

/**
 * Starts the web-page (mk) reporting: from here on XWebView's load results go to the mkReport
 * endpoint through the requester set in RequesterHolder.
 */
class MkInitializer {
    fun init(context: Context) {
        ReportHelper.enabled = true
        LoganLogger.debug("MkInitializer", "web page reports enabled for ${context.packageName}")
    }
}

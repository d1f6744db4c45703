/*
 * Pushes the background state, release flag and user id to the analytics instance from
 * AnalyticsHolder, and copies recorded exceptions and messages into the Logan log at fatal level
 * before forwarding them.
 */
package app.monitor

import account.AccountManager2
import android.os.Bundle
import app.log.LoganLogger
import app.sdk2.AnalyticsHolder
import app.sdk2.FeatureToggleHolder

object CrashReporter {
    /**
     * Lets Java callers reach the object as CrashReporter.instance.
     */
    @JvmField
    val instance = this


    @JvmStatic
    fun setAppInBackground(isInBackground: Boolean) {
        AnalyticsHolder.getInstance().setProperty("Key_isBackground", isInBackground)
    }

    @JvmStatic
    fun syncReleaseFlag() {
        val param = Bundle()
        param.putBoolean("Key_isRelease", FeatureToggleHolder.getInstance().isRelease())
        AnalyticsHolder.getInstance().configure(param)
    }

    @JvmStatic
    fun syncUserId() {
        val userId = AccountManager2.getUid2()
        // A missing uid is sent as an empty string, not null.
        AnalyticsHolder.getInstance().setUserId2(userId ?: "")
    }

    @JvmStatic
    fun recordException(throwable: Throwable) {
        LoganLogger.fatal("CrashlyticsHelper", "exception：$throwable")
        AnalyticsHolder.getInstance().recordException2(throwable)
    }

    @JvmStatic
    fun logMessage(message: String) {
        LoganLogger.fatal("CrashlyticsHelper", "log message：$message")
        AnalyticsHolder.getInstance().logMessage(message)
    }
}

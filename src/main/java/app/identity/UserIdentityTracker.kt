package app.identity

import app.sdk2.AnalyticsHolder

/**
 * Tags crash and analytics reports with the logged-in user's identity, like CrashReporter does
 * with the user id.
 */
object UserIdentityTracker {

    @JvmStatic
    fun setUserIdentity(userIdentity: Int) {
        AnalyticsHolder.getInstance().setProperty("Key_userIdentity", userIdentity)
    }
}

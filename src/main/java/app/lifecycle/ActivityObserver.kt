package app.lifecycle

import android.app.Activity
import analytics.ActivityTracker

/**
 * Hands a tracked activity's application to [ActivityTracker], which then follows every activity
 * of the process (registering happens once).
 */
object ActivityObserver {
    @JvmStatic
    fun trackActivity(activity: Activity) {
        ActivityTracker.getInstance().register(activity.application)
    }
}

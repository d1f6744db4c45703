/*
 * Forwards each activity handed to the tracker on to ActivityObserver unchanged.
 */
package app.sdk2

import android.app.Activity
import app.lifecycle.ActivityObserver

class ActivityLifecycleTracker : ActivityTracker {
    override fun trackActivity(activity: Activity) {
        ActivityObserver.trackActivity(activity)
    }
}

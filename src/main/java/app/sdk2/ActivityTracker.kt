package app.sdk2

import android.app.Activity

/**
 * Receives each activity that the platform services should track.
 */
interface ActivityTracker : Named {
    fun trackActivity(activity: Activity)
}

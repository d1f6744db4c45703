package app.sdk2

import android.app.Activity

/**
 * Asks the user to rate the app in the store from inside the app.
 */
interface PlayScoreHelper {
    fun openPlayScore(activity: Activity)
}

package app.sdk2

import android.app.Activity
import app.log.LoganLogger

/**
 * Stand-in for the store's in-app review service, which no served library provides here: it
 * shows nothing and logs that the review is unavailable.
 */
object UnavailablePlayScoreHelper : PlayScoreHelper {
    override fun openPlayScore(activity: Activity) {
        LoganLogger.info("PlayScore", "in-app review unavailable: no review service")
    }
}

package app.sdk2

import android.app.Activity
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * The store's in-app review: asks the review library for the review flow and, once it is given,
 * launches it on the activity.
 */
object PlayReviewHelper : PlayScoreHelper {
    override fun openPlayScore(activity: Activity) {
        val manager = ReviewManagerFactory.create(activity)
        manager.requestReviewFlow().addOnSuccessListener { info ->
            manager.launchReviewFlow(activity, info)
        }
    }
}

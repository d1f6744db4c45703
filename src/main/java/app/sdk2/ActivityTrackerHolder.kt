package app.sdk2

/**
 * Holds the in-app review helper of the process; [PlayReviewHelper] until another is registered.
 */
object ActivityTrackerHolder : ServiceHolder<PlayScoreHelper>(PlayReviewHelper) {
    fun getHelper(): PlayScoreHelper = getInstance()
}

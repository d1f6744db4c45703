package app.sdk2

/**
 * Holds the in-app review helper of the process; [UnavailablePlayScoreHelper] until one is
 * registered.
 */
object ActivityTrackerHolder : ServiceHolder<PlayScoreHelper>(UnavailablePlayScoreHelper) {
    fun getHelper(): PlayScoreHelper = getInstance()
}

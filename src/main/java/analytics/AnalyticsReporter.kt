package analytics

/**
 * Reports properties of the user rather than an event: each call sets them on the user's
 * analytics profile through [AnalyticsTracker].
 */
object AnalyticsReporter {

    @JvmStatic
    fun report(properties: Map<String, Any?>) {
        AnalyticsTracker.setUserProperties(HashMap<String?, Any?>(properties))
    }
}

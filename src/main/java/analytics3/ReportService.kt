package analytics3

/**
 * Reports follow and unfollow actions with the place (source) they were made from.
 */
object ReportService {

    @JvmStatic
    fun reportFollow(source: Int, uid: String?) {
        ThinkingDataTracker.trackEventWithBuilder("follow") { map ->
            map["source"] = source
            uid?.let { map["target_uid"] = it }
        }
    }

    @JvmStatic
    fun reportUnfollow(source: Int) {
        ThinkingDataTracker.trackEventWithBuilder("unfollow") { map -> map["source"] = source }
    }

    @JvmStatic
    fun reportBlock(source: Int) {
        ThinkingDataTracker.trackEventWithBuilder("block") { map -> map["source"] = source }
    }

    /** Same as [reportFollow]. */
    @JvmStatic
    fun report(source: Int, uid: String?) = reportFollow(source, uid)

    /** Same as [reportUnfollow]. */
    @JvmStatic
    fun clearReport(source: Int) = reportUnfollow(source)
}

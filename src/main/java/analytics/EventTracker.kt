package analytics

import tracker.BaseTracker

/**
 * Reports plain click and show events.
 */
object EventTracker : BaseTracker() {

    @JvmField
    val instance = this
}

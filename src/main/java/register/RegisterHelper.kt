package register

import tracker.BaseTracker

/**
 * All its behaviour comes from BaseTracker.
 */
object RegisterHelper : BaseTracker() {
    val instance = this
}

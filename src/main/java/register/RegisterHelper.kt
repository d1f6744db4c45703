package register

import tracker.BaseTracker

/**
 * Has no members of its own, so all behaviour comes from BaseTracker.
 */
object RegisterHelper : BaseTracker() {
}

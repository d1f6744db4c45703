package app.push2

import tracker.BaseTracker

/**
 * Push funnel events: a push arrived, its notification was posted, the user opened it. Each
 * carries the push type (notiPushType) of the message.
 */
object PushStatsReporter : BaseTracker() {

    fun reportReceived(notiPushType: String?) {
        send("push_receive") { it["noti_push_type"] = notiPushType }
    }

    fun reportShown(notiPushType: String?) {
        send("push_show") { it["noti_push_type"] = notiPushType }
    }

    /** The notification was clicked and NotificationTransferActivity opened. */
    fun report(notiPushType: String?) {
        send("push_click") { it["noti_push_type"] = notiPushType }
    }
}

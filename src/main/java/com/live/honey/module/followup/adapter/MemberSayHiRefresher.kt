package com.live.honey.module.followup.adapter

/**
 * A follow-up list that tracks, per user, unread chat messages and whether a greeting was sent.
 */
interface MemberSayHiRefresher {
    fun clearUnreadCount(uid: String?)
    fun refreshSayHiStatus(uid: String?)
    fun notifyUnreadCountChanged(uid: String?)
}

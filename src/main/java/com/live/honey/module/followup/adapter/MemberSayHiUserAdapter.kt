package com.live.honey.module.followup.adapter

import com.live.honey.bean.followup.MemberSayHiData
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

/**
 * Rows of the users this member greeted. New messages from a user raise the badge on that user's
 * rows until a chat with them is opened; a sent greeting turns the button into a chat button.
 */
class MemberSayHiUserAdapter :
    BaseQuickAdapter<MemberSayHiData, BaseViewHolder>(R.layout.holder_member_follow_up),
    MemberSayHiRefresher {

    private val unreadCounts = HashMap<String, Int>()

    override fun convert(helper: BaseViewHolder, item: MemberSayHiData) {
        bindMemberRow(mContext, helper, item, unreadCounts[item.user?.uid] ?: 0)
    }

    override fun clearUnreadCount(uid: String?) {
        if (uid != null && unreadCounts.remove(uid) != null) {
            refreshRows(uid)
        }
    }

    override fun refreshSayHiStatus(uid: String?) {
        uid ?: return
        data.forEach { item ->
            if (item.user?.uid == uid) {
                item.status = BUTTON_STATUS_CHAT
                item.newButtonList?.getOrNull(0)?.status = BUTTON_STATUS_CHAT
            }
        }
        refreshRows(uid)
    }

    override fun notifyUnreadCountChanged(uid: String?) {
        uid ?: return
        if (data.any { it.user?.uid == uid }) {
            unreadCounts[uid] = (unreadCounts[uid] ?: 0) + 1
            refreshRows(uid)
        }
    }

    private fun refreshRows(uid: String) {
        data.forEachIndexed { index, item ->
            if (item.user?.uid == uid) {
                refreshNotifyItemChanged(index)
            }
        }
    }
}

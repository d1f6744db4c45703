/*
 * Binds each called user to the shared follow-up row through bindMemberRow.
 */
package com.live.honey.module.followup.adapter

import com.live.honey.bean.followup.MemberCallHistoryData
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

/**
 * Rows of the users this member called.
 */
class MemberCallHistoryUserAdapter :
    BaseQuickAdapter<MemberCallHistoryData, BaseViewHolder>(R.layout.holder_member_follow_up) {

    override fun convert(helper: BaseViewHolder, item: MemberCallHistoryData) {
        // Unread is passed as 0, so this list never shows the unread badge.
        bindMemberRow(mContext, helper, item, 0)
    }
}

package com.live.honey.module.followup.adapter

import android.content.Context
import com.live.honey.bean.followup.IMemberUserItem
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

/** Status of a row's first button once the user can be chatted with; 5 offers a greeting. */
internal const val BUTTON_STATUS_CHAT = 6

/**
 * Fills one follow-up row: avatar, name, distance, unread badge and the first button, whose
 * label follows its status. The avatar and the button report child clicks to the list.
 */
internal fun bindMemberRow(context: Context?, helper: BaseViewHolder, item: IMemberUserItem, unread: Int) {
    helper.setAvatar(context, R.id.avatar_view, item.user?.avatar)
    helper.setText(R.id.member_name_tv, item.user?.nickname ?: "")
    helper.setText(R.id.member_desc_tv, item.distance ?: "")
    helper.setGone(R.id.member_unread_tv, unread > 0)
    helper.setText(R.id.member_unread_tv, if (unread > 99) "99+" else unread.toString())
    val button = item.newButtonList?.getOrNull(0)
    helper.setGone(R.id.follow_up_operate_parent_view, button != null)
    helper.setText(
        R.id.follow_up_operate_tv,
        if (button?.status == BUTTON_STATUS_CHAT) R.string.text_follow_up_chat else R.string.text_follow_up_say_hi
    )
    helper.addOnClickListener(R.id.avatar_view, R.id.follow_up_operate_parent_view)
}

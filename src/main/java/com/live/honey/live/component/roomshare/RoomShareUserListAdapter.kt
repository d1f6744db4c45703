/*
 * Binds FeedItem rows for the room-share user list, drawing only items whose payload is a
 * ChatInfo. Each row gets the avatar, the formatted name, a friend or greeting tag and an online
 * indicator, all taken from the chat's onlineStatus and greetingState.
 */
package com.live.honey.live.component.roomshare

import android.view.View
import app.emotion.ChatInfo
import formatter.NameFormatter
import com.elmelin.hiui.textview.TypeCompatTextView
import com.live.honey.bean.FeedItem
import com.live.honey.bean.OnlineStatus
import com.live.honey.bean.Relationship
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class RoomShareUserListAdapter : BaseQuickAdapter<FeedItem, BaseViewHolder>(R.layout.layout_room_share_user_item, null) {


    override fun convert(holder: BaseViewHolder, item: FeedItem) {
        // Payloads of any other type are left unbound, so the row keeps whatever the layout or an
        // earlier bind put there.
        when (item.`object`) {
            is ChatInfo -> bindChat(holder, item.`object` as ChatInfo?)
        }
    }

    private fun bindChat(holder: BaseViewHolder, chatInfo: ChatInfo?) {
        if (chatInfo == null) {
            return
        }
        holder.setAvatar(mObject, R.id.share_avatar_iv, chatInfo.icon)

        holder.setText(R.id.chat_name_tv, NameFormatter.format(chatInfo.name))
        // friend / greeting tag
        val tvFriendTag = holder.getView<TypeCompatTextView>(R.id.share_chat_user_tag)
        // The tag text is cleared first so a recycled row cannot show a previous user's tag.
        tvFriendTag.text = ""
        val bothFollowUser: OnlineStatus? = chatInfo.onlineStatus

        if (bothFollowUser != null) {
            // Friend takes priority: a chat that is both a friend and has greetingState 1 shows
            // only the friend tag.
            val isFriend = Relationship.isFriend(bothFollowUser.relationship)
            val isGreeting = chatInfo.greetingState == 1
            if (isFriend) {
                tvFriendTag.visibility = View.VISIBLE
                tvFriendTag.setBackgroundResource(R.drawable.bg_friend_tag)
                tvFriendTag.text = AndroidUtils.getString2(R.string.text_friend)
                tvFriendTag.setTextColor(AndroidUtils.getColor2(R.color.color_3094ff))
            } else if (isGreeting) {
                tvFriendTag.visibility = View.VISIBLE
                tvFriendTag.setBackgroundResource(R.drawable.bg_greeting_tag)
                tvFriendTag.text = AndroidUtils.getString2(R.string.text_greeting)
                tvFriendTag.setTextColor(AndroidUtils.getColor2(R.color.color_ffa328))
            } else {
                tvFriendTag.visibility = View.GONE
            }
            // The online indicator's visibility follows the isOnline flag.
            holder.setGone(R.id.share_online_view, bothFollowUser.isOnline)
        } else {
            tvFriendTag.background = null
            // With no online status, the indicator gets false and the tag background is removed.
            holder.setGone(R.id.share_online_view, false)
        }
    }

}

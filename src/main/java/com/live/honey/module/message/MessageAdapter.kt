/*
 * Binds the chat list's rows: each FeedItem's itemType picks a layout, type 2 rows draw the
 * ChatInfo carried in the item's object, and the type 1 row draws the first follow-living user.
 * Updates find a chat row by its userID, change that ChatInfo in place and rebind only that row,
 * while follow-living data is kept on the adapter and read each time its row is bound.
 */
package com.live.honey.module.message

import app.emotion.ChatInfo
import app.emotion.ChatSessionInfo
import com.live.honey.bean.FeedItem
import com.live.honey.bean.FollowLivingData
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

/**
 * Rows of the chat list: chats (itemType 2, object a ChatInfo) and the follow-living entry (itemType 1).
 */
class MessageAdapter : BaseMultiItemQuickAdapter<FeedItem, BaseViewHolder>(ArrayList()) {

    private var followLiving: List<FollowLivingData>? = null

    init {
        addItemType(2, R.layout.item_message_chat)
        addItemType(1, R.layout.item_message_follow_living)
    }

    override fun convert(helper: BaseViewHolder, item: FeedItem?) {
        if (item == null) return
        if (item.itemType == 1) {
            helper.setText(R.id.tv_name, followLiving?.firstOrNull()?.user?.nickname ?: "")
            return
        }
        val chat = item.`object` as? ChatInfo ?: return
        // A chat without a name shows its userID; the unread badge depends on showRed being above
        // zero.
        helper.setText(R.id.tv_name, chat.name ?: chat.userID)
            .setText(R.id.tv_content, chat.content ?: "")
            .setGone(R.id.tv_unread, chat.showRed > 0)
            .setGone(R.id.tv_online, chat.onlineStatus?.isOnline == true)
            .addOnClickListener(R.id.imageView)
        helper.setAvatar(mContext, R.id.imageView, chat.icon)
    }

    /**
     * Payloads are ignored, so a partial refresh such as the unread reset rebinds the whole row.
     */
    override fun convert(helper: BaseViewHolder, position: Int, payloads: List<Any>) {
        convert(helper, getItem(position))
    }

    /** Data position of the follow-living entry, -1 when there is none. */
    fun findHeaderIndex(): Int = data.indexOfFirst { it.itemType == 1 }

    /**
     * With a null id, a row whose object is not a ChatInfo also matches, because the cast yields
     * null; the callers cast the found row again and stop there.
     */
    private fun indexOfChat(chatId: String?): Int =
        data.indexOfFirst { (it.`object` as? ChatInfo)?.userID == chatId }

    fun updateGroupInfo(groupId: String?, cover: String?, name: String?) {
        val index = indexOfChat(groupId)
        val chat = data.getOrNull(index)?.`object` as? ChatInfo ?: return
        chat.icon = cover
        chat.name = name
        refreshNotifyItemChanged(index)
    }

    fun removeChat(chatId: String) {
        val index = indexOfChat(chatId)
        if (index >= 0) remove(index)
    }

    fun updateChat(info: ChatSessionInfo) {
        val index = indexOfChat(info.userID)
        val chat = data.getOrNull(index)?.`object` as? ChatInfo ?: return
        // A null nickname or avatar keeps the old value, unlike updateGroupInfo, which writes its
        // arguments even when null.
        info.nickName?.let { chat.name = it }
        info.avatar?.let { chat.icon = it }
        refreshNotifyItemChanged(index)
    }

    fun refreshUnreadCount() {
        for (item in data) (item.`object` as? ChatInfo)?.showRed = 0
        // Offset by headerLayoutCount because adapter positions count header views before the
        // data; the follow-living row falls in the range but has no ChatInfo to clear.
        notifyItemRangeChanged(headerLayoutCount, data.size, "refresh_unread_count")
    }

    /** Rebinds the row of the user whose guide task changed. */
    fun refreshGuide(user: ChatSessionInfo?) {
        val index = indexOfChat(user?.userID ?: return)
        if (index >= 0) refreshNotifyItemChanged(index)
    }

    fun setFollowLivingData(list: List<FollowLivingData>?) {
        // Stored before the rebind because convert reads this field; with no follow-living row the
        // list is only kept.
        followLiving = list
        val index = findHeaderIndex()
        if (index >= 0) refreshNotifyItemChanged(index)
    }
}

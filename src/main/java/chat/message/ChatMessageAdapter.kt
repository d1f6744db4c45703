/*
 * Drives the chat message list. Each ChatBean's itemType picks a binder, and types that have a
 * sender-side variant are shifted by 1000 when the current user sent them, so a separate send-side
 * binder draws them. The other methods find a message by id, sender or type and change the bean in
 * place. They then notify only that row, often with a string payload so a binder can refresh part
 * of the row instead of rebinding all of it. Most lookups walk the list from the end, so the
 * newest match wins and only one row changes.
 */
package chat.message

import android.text.TextUtils
import account.AccountManager2
import app.emotion.ChatSessionInfo
import app.im2.ChatNoticeFormatter
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.live.honey.bean.ChatBean
import com.live.honey.bean.im.ChatInitInfoBean
import com.live.honey.module.message.chat.adapter.binder.ChatAudioReceiveBinder
import com.live.honey.module.message.chat.adapter.binder.ChatAudioSendBinder
import com.live.honey.module.message.chat.adapter.binder.ChatGiftReceiveBinder
import com.live.honey.module.message.chat.adapter.binder.ChatGiftSendBinder
import com.live.honey.module.message.chat.adapter.binder.ChatImageReceiveBinder
import com.live.honey.module.message.chat.adapter.binder.ChatImageSendBinder
import com.live.honey.module.message.chat.adapter.binder.ChatIntimacyUpgradeBinder
import com.live.honey.module.message.chat.adapter.binder.ChatNoticeBinder
import com.live.honey.module.message.chat.adapter.binder.NoticeBinder
import com.live.honey.module.message.chat.adapter.binder.NotSupportBinder
import com.live.honey.module.message.chat.adapter.binder.OfficialReceiveBinder
import com.live.honey.module.message.chat.adapter.binder.OfficialSendBinder
import com.live.honey.module.message.chat.adapter.binder.RelationInfoBinder
import com.live.honey.module.message.chat.adapter.binder.TaskInfoNoticeBinder
import com.live.honey.module.message.chat.adapter.binder.TextNoticeBinder
import com.live.honey.module.message.chat.adapter.binder.TextReceiveBinder
import com.live.honey.module.message.chat.adapter.binder.TextSendBinder
import com.live.honey.module.message.chat.adapter.binder.UserInfoBinder
import com.live.honey.module.message.chat.adapter.binder.VoiceCallInviteBinder
import com.live.honey.module.message.chat.adapter.binder.VoiceCallReceiveBinder
import com.live.honey.module.message.chat.adapter.binder.VoiceCallSendBinder

class ChatMessageAdapter : BaseMultiItemAdapter<ChatBean>() {

    var chatInitInfo: ChatInitInfoBean? = null
    /**
     * Changed only through setBubble, which compares against these to skip redundant refreshes.
     */
    var footerText: String? = null
        private set
    var footerIcon: String? = null
        private set
    var conversationId: String = ""
    var backgroundUrl: String = ""

    init {
        // Send-side binders are keyed by their receive type plus 1000, matching the offset in
        // onItemViewType; every value in RIGHT_SIDE_TYPES has both a plain and a +1000 entry.
        addItemType(1001, TextSendBinder())
        addItemType(1, TextReceiveBinder())
        addItemType(1002, ChatImageSendBinder())
        addItemType(2, ChatImageReceiveBinder())
        addItemType(1004, ChatAudioSendBinder())
        addItemType(4, ChatAudioReceiveBinder())
        addItemType(1016, VoiceCallSendBinder())
        addItemType(16, VoiceCallReceiveBinder())
        addItemType(1023, ChatGiftSendBinder())
        addItemType(23, ChatGiftReceiveBinder())
        addItemType(1008, OfficialSendBinder())
        addItemType(8, OfficialReceiveBinder())
        addItemType(3, NoticeBinder())
        addItemType(15, RelationInfoBinder())
        addItemType(21, UserInfoBinder())
        addItemType(17, VoiceCallInviteBinder())
        addItemType(18, ChatNoticeBinder())
        addItemType(20, TextNoticeBinder())
        addItemType(22, TaskInfoNoticeBinder())
        addItemType(24, ChatIntimacyUpgradeBinder())
        // Types without a +1000 entry, such as notices (3) and user info (21), always use one
        // binder whoever sent them.
        addItemType(-404, NotSupportBinder())
        // Messages sent by the current user use the sender-side view type (type + 1000)
        onItemViewType { position, items ->
            val item = items.getOrNull(position) ?: return@onItemViewType -404
            val type = item.itemType
            // Example: a type 2 image from the current user becomes 1002 (ChatImageSendBinder),
            // from anyone else stays 2; a type 3 notice stays 3 for both because 3 is not in
            // RIGHT_SIDE_TYPES.
            if (type in RIGHT_SIDE_TYPES && AccountManager2.isCurrentUser(item.from)) {
                type + 1000
            } else {
                type
            }
        }
    }

    companion object {
        /**
         * Raw item types that have a sender-side variant; must stay in step with the +1000
         * registrations in init.
         */
        private val RIGHT_SIDE_TYPES = intArrayOf(1, 2, 4, 16, 23, 8)

        /**
         * Raw types whose rows are redrawn when setBubble changes; both sides match because the
         * check uses itemType, not the view type.
         */
        private val BUBBLE_TYPES = intArrayOf(1, 4, 16)
    }

    fun getItemOrNull(position: Int): ChatBean? = getItem(position)

    fun updateTaskStatus(chatSessionInfo: ChatSessionInfo?) {
        // A null session is ignored.
        if (chatSessionInfo == null) return
        // Walks back from the newest message and updates only the most recent recallable message
        // from that user; older ones keep their task state.
        for (i in items.indices.reversed()) {
            val item = items[i]
            if (TextUtils.equals(item.from, chatSessionInfo.userID)) {
                if (ChatNoticeFormatter.isRecallableType(item.itemType)) {
                    item.taskStatus = chatSessionInfo.taskStatus
                    item.taskIcon = chatSessionInfo.taskIcon
                    // The payload lets the binder refresh the task indicator without a full
                    // rebind.
                    notifyItemChanged(i, "refresh_task_state")
                    break
                }
            }
        }
    }

    /** The own (text) and the remote (icon) bubble ids that messages without their own bubble fall back to. */
    fun setBubble(text: String?, icon: String?) {
        // Nothing is redrawn when both ids are unchanged; a change to either one refreshes every
        // bubble-type row.
        if (!TextUtils.equals(footerText, text) || !TextUtils.equals(footerIcon, icon)) {
            footerText = text
            footerIcon = icon
            for (i in items.indices) {
                if (items[i].itemType in BUBBLE_TYPES) {
                    notifyItemChanged(i)
                }
            }
        }
    }

    fun updateNotice(msgId: String?, notice: String?) {
        for (i in items.indices.reversed()) {
            val bean = items[i]
            if (TextUtils.equals(bean.msgID, msgId)) {
                // Turning the message into type 3 makes it render as a notice, even when the
                // current user sent it, since 3 has no sender-side variant. An id that matches
                // nothing leaves the list untouched.
                bean.itemType = 3
                bean.notice = notice
                notifyItemChanged(i)
                return
            }
        }
    }

    fun removeMessage(msgId: String?) {
        // Only the newest message with this id is removed; duplicates further up stay.
        for (i in items.indices.reversed()) {
            val bean = items[i]
            if (TextUtils.equals(bean.msgID, msgId)) {
                removeAt(i)
                break
            }
        }
    }

    fun updateSendState(id: String?, state: Int) {
        for (i in items.indices.reversed()) {
            val bean = items[i]
            if (TextUtils.equals(bean.msgID, id)) {
                bean.sendState = state
                // The payload asks the binder to refresh only the send state, not the whole row.
                notifyItemChanged(i, "refresh_message_state")
                return
            }
        }
    }

    fun refreshRemoteInfo() {
        for (i in items.indices.reversed()) {
            val bean = items[i]
            // Only the newest type 21 (user info) row is refreshed, with a payload for the remote
            // user's details.
            if (21 == bean.itemType) {
                notifyItemChanged(i, "refresh_remote_info")
                break
            }
        }
    }
}

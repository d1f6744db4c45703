/*
 * Turns incoming one-to-one cloud IM messages into stored chat records, notifications and UI
 * events. For a readable message, matchesMessage parses the custom payload into a TableIMData,
 * drops ids already cached and fills the routing and send-state fields. It then saves the record,
 * shows a notification for the conversation partner and dispatches the received events.
 * handleUnsupported does the same with a placeholder record for message types this client cannot
 * show. getChatUser resolves the partner's session, raising its relation or fetching the profile
 * synchronously when the partner is unknown.
 */
package com.live.honey.module.cloudim.handler.chat

import android.text.TextUtils
import app.emotion.ChatSessionInfo
import app.emotion.ImManager
import app.im.CloudImMessageSender
import app.im.JsonParser
import app.im.MessageDispatcher
import app.im2.ChatNoticeFormatter
import app.im2.CloudImStateTracker
import app.json.JsonHelper
import app.log.LoganLogger
import app.user.request.UserProfileBatchRequest
import account.AccountManager2
import com.elmelin.hiui.task.CoroutineManager
import com.live.honey.bean.MessageEvent
import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.bean.im.DataIntimacyUpgrade
import com.live.honey.module.cloudim.table.TableIMData
import com.live.honey.module.message.ChatTracker
import com.live.honey.module.message.greetfold.UserRelationUpdateEvent
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.util.PlatformIdConfig
import com.live.honey.util.PreferenceKeys
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.SPUtils
import eventbus.EventBusHelper as EventPoster
import im.filter.MessageFilter

/**
 * Plugs into the cloud IM filter as its callback, inheriting the red-dot and refresh flags it
 * marks from CloudImStateTracker.
 */
class SingleChatHandler : CloudImStateTracker(), MessageFilter.FilterCallback {

    /**
     * Which message types this handler accepts is decided wholly by
     * ChatNoticeFormatter.isVisibleType.
     */
    override fun matchesType(type: Int): Boolean {
        return ChatNoticeFormatter.isVisibleType(type)
    }

    /**
     * Every return here yields true, whether the message was stored, skipped as a duplicate, held
     * back by the type-21 unread check or unparsable, so the result does not tell the caller what
     * happened.
     */
    override fun matchesMessage(message: CloudIMMessage): Boolean {
        // The payload is decoded as UTF-8 JSON; if it does not parse to a TableIMData, the message
        // is dropped before any flag is set or anything is logged.
        val tableIMData = JsonParser.parseJson(
            String(message.customData, Charsets.UTF_8),
            TableIMData::class.java
        ) as? TableIMData ?: return true

        // Deduplicates by message id, so a message delivered twice is not saved or notified again.
        if (ImManager.messageCache().findMessage(message.id) != null) {
            return true
        }

        LoganLogger.debug("IM_CLOUD", "handle:messageId = " + message.id)
        // Both flags are set before the record is saved, so a later red-dot or list refresh picks
        // up the new message.
        markRedDotPending()
        markMessageRefreshPending()

        // Envelope fields from the cloud message overwrite whatever the payload carried, so
        // routing and time always come from the transport.
        tableIMData.id = message.id
        tableIMData.from = message.from
        tableIMData.to = message.to
        tableIMData.time = message.time
        tableIMData.chatType = "1"
        // Send state is derived in two steps: server-delivered messages become 2; an own, locally
        // originated message still at 0 becomes 1, while one whose payload already holds 2 keeps
        // it.
        if (message.isFromServer()) {
            tableIMData.sendState = 2
        }
        if (AccountManager2.isCurrentUser(tableIMData.from) && !message.isFromServer() && tableIMData.sendState == 0) {
            tableIMData.sendState = 1
        }
        // Notice types 3 and 20 keep their notice list as JSON text in noticeString, but only when
        // the list is non-empty.
        if (tableIMData.type == 3 || tableIMData.type == 20) {
            val notice = tableIMData.notice
            if (!CollectionUtils.isListEmpty(notice)) {
                tableIMData.noticeString = JsonHelper.getInstance().toJson(notice)
            }
        }
        // Types 24 and above keep the raw payload in bizDataJson; showNotification reads it back
        // for type 24.
        if (tableIMData.type >= 24 && message.customData != null) {
            tableIMData.bizDataJson = String(message.customData, Charsets.UTF_8)
        }

        // The conversation partner: the receiver for own messages, otherwise the sender
        val userId = if (AccountManager2.isCurrentUser(tableIMData.from)) {
            tableIMData.to!!
        } else {
            tableIMData.from!!
        }
        // Only type 21 can give a nonzero count; if the partner already has, say, 1 unread type-21
        // message, this one is neither saved nor shown. All other types always continue.
        if (countUnread(tableIMData, userId) > 0) {
            return true
        }
        ImManager.saveMessage(tableIMData)
        // getChatUser runs before showNotification and may issue a blocking profile request on the
        // calling thread when the partner has no stored session.
        showNotification(userId, tableIMData, getChatUser(tableIMData, userId))
        dispatchReceived(tableIMData)
        return true
    }

    override fun handleUnsupported(message: CloudIMMessage) {
        markRedDotPending()
        markMessageRefreshPending()

        // Placeholder record keeping the raw payload of a message type this client cannot show
        val tableIMData = TableIMData.TableIMDataBuilder().setType(-404).build()
        tableIMData.id = message.id
        tableIMData.from = message.from
        tableIMData.to = message.to
        tableIMData.time = message.time
        tableIMData.chatType = "1"
        tableIMData.unSupportStringJson = String(message.customData, Charsets.UTF_8)
        val userId = if (AccountManager2.isCurrentUser(tableIMData.from)) {
            tableIMData.to!!
        } else {
            tableIMData.from!!
        }
        // Without a stored session for the partner the method returns here, so the placeholder is
        // never saved or dispatched; unlike matchesMessage, no profile fetch is attempted.
        val chatUser = ImManager.chatStore().getSessionInfo(userId) ?: return
        ImManager.showMessage(
            userId,
            chatUser.nickname,
            chatUser.avatar,
            AndroidUtils.getString2(R.string.message_un_known),
            tableIMData.time,
            chatUser.relation
        )
        ImManager.saveMessage(tableIMData)
        dispatchReceived(tableIMData)
        // MessageDispatcher.notSupport is only called when PlatformIdConfig is enabled.
        if (PlatformIdConfig.isEnabled()) {
            MessageDispatcher.notSupport()
            LoganLogger.debug("IM_CLOUD", "notSupport: $message")
        }
    }

    /**
     * Posts the received event and then updates unread and red-dot state; null records and system
     * types produce no events at all.
     */
    private fun dispatchReceived(tableIMData: TableIMData?) {
        if (tableIMData == null || ChatNoticeFormatter.isSystemType(tableIMData.type)) {
            return
        }
        // Event code 3 is posted for own messages as well as received ones.
        EventPoster.post(MessageEvent(3, tableIMData))
        // Own messages and records with showTypeNotChange stop after the event, so they never
        // touch unread state or the red dot.
        if (AccountManager2.isCurrentUser(tableIMData.from) || tableIMData.showTypeNotChange) {
            return
        }
        // Type 21 skips the clearUnread call and the red dot but still refreshes the message list
        // below.
        if (tableIMData.type != 21) {
            ImManager.chatStore().clearUnread(tableIMData.from)
            SPUtils.getInstance().put(PreferenceKeys.RED_DOT, true)
            notifyMainRedDot()
        }
        notifyMessageFragmentRefresh()
    }

    /**
     * Returns null for an empty id or the current user. A known session may have its relation
     * raised to 2 and persisted. An unknown partner gets a bare session inserted, then a fetched
     * profile; it is null if the fetch finds nothing.
     */
    fun getChatUser(tableIMData: TableIMData, userId: String): ChatSessionInfo? {
        if (TextUtils.isEmpty(userId) || AccountManager2.isCurrentUser(userId)) {
            return null
        }
        val chatSessionInfo = ImManager.chatStore().getSessionInfo(userId)
        if (chatSessionInfo != null) {
            // A type-15 message whose relationInfo busType is 2 sets relation 2, persists it and
            // posts a delayed update event of type 1.
            if (tableIMData.type == 15 && tableIMData.relationInfo.busType == 2) {
                chatSessionInfo.relation = 2
                ImManager.updateRelation(chatSessionInfo.userID, 2)
                sendUserRelationUpdateEvent(chatSessionInfo.userID, 1)
            }
            // Sending a deliverable message to a partner below relation 2 raises it to 2 and posts
            // update type 2; for example relation 0 becomes 2 on the first own deliverable
            // message.
            if (ChatNoticeFormatter.isDeliverableType(tableIMData.type) &&
                AccountManager2.isCurrentUser(tableIMData.from) &&
                chatSessionInfo.relation != 2
            ) {
                chatSessionInfo.relation = 2
                ImManager.updateRelation(chatSessionInfo.userID, 2)
                sendUserRelationUpdateEvent(chatSessionInfo.userID, 2)
            }
            // Receipt tracking only runs for messages sent by the partner, not for own messages.
            if (!AccountManager2.isCurrentUser(tableIMData.from)) {
                ChatTracker.trackMessageReceived(
                    ChatTracker.getFriendType(chatSessionInfo.relationship),
                    chatSessionInfo.identify,
                    "1",
                    tableIMData.type,
                    chatSessionInfo.userIdentity,
                    tableIMData.from
                )
            }
            return chatSessionInfo
        }

        // A session holding only the user id is inserted first, so a row exists even when the
        // profile request fails and the method returns null.
        ImManager.insertChatSession(ChatSessionInfo.Builder().userId(userId).build())
        // The request blocks until it completes; only the first returned profile is used.
        val user = UserProfileBatchRequest(arrayListOf(userId)).executeSync()?.data?.lists?.firstOrNull()
        if (user != null) {
            val sessionInfo = CloudImMessageSender.toUserInfo(user)
            // If the stored session already has relation 2, the freshly built session keeps 2, so
            // inserting the fetched profile does not lower it.
            val existing = ImManager.chatStore().getSessionInfo(userId)
            if (existing != null && existing.relation == 2 && sessionInfo != null) {
                sessionInfo.relation = 2
            }
            ImManager.insertChatSession(sessionInfo)
            LoganLogger.debug(
                "MatchHandler",
                "insertUser chat userID=$userId, relation=${sessionInfo?.relation}"
            )
            if (!AccountManager2.isCurrentUser(tableIMData.from)) {
                ChatTracker.trackMessageReceived(
                    ChatTracker.getFriendType(user.relationship),
                    user.identify,
                    "1",
                    tableIMData.type,
                    user.userIdentity,
                    tableIMData.from
                )
            }
            return sessionInfo
        }
        return null
    }

    /**
     * Nothing is shown for an empty id, the current user or a missing session; each type below
     * chooses its preview text or notice form.
     */
    private fun showNotification(userId: String, tableIMData: TableIMData, sessionInfo: ChatSessionInfo?) {
        if (TextUtils.isEmpty(userId) || AccountManager2.isCurrentUser(userId) || sessionInfo == null) {
            return
        }
        when (tableIMData.type) {
            // Types 1 and 16 show the text body and are silently skipped when the payload has no
            // text.
            1, 16 -> {
                val text = tableIMData.text
                if (text != null) {
                    ImManager.showMessage(userId, sessionInfo.nickname, sessionInfo.avatar, text.text, tableIMData.time, sessionInfo.relation)
                }
            }
            2 -> {
                val imageUrl = tableIMData.image.imageID
                // Image messages use a bitmoji string or an image string depending on the image
                // URL.
                if (ChatNoticeFormatter.isBitmojiUrl(imageUrl)) {
                    ImManager.showMessage(userId, sessionInfo.nickname, sessionInfo.avatar, AndroidUtils.getString2(R.string.message_new_bitmoji), tableIMData.time, sessionInfo.relation)
                } else {
                    ImManager.showMessage(userId, sessionInfo.nickname, sessionInfo.avatar, AndroidUtils.getString2(R.string.message_new_image), tableIMData.time, sessionInfo.relation)
                }
            }
            3, 20 -> {
                // Types 3 and 20 go to showNoticeMessage; its boolean argument is true only for
                // type 3.
                ImManager.showNoticeMessage(
                    userId,
                    sessionInfo.nickname,
                    sessionInfo.avatar,
                    AndroidUtils.getString2(R.string.title_notice),
                    tableIMData.time,
                    tableIMData.type == 3,
                    0
                )
            }
            4 -> ImManager.showMessage(userId, sessionInfo.nickname, sessionInfo.avatar, AndroidUtils.getString2(R.string.message_new_audio), tableIMData.time, sessionInfo.relation)
            15 -> {
                // Type 15 shows an empty title with flags 1, 1 when showTypeNotChange is set,
                // otherwise the relation title with flags 2, 0.
                if (tableIMData.showTypeNotChange) {
                    ImManager.showRelationMessage(userId, sessionInfo.nickname, sessionInfo.avatar, "", tableIMData.time, false, 1, 1, sessionInfo.relation)
                } else {
                    ImManager.showRelationMessage(
                        userId,
                        sessionInfo.nickname,
                        sessionInfo.avatar,
                        tableIMData.relationInfo?.title ?: "",
                        tableIMData.time,
                        false,
                        2,
                        0,
                        sessionInfo.relation
                    )
                }
            }
            17 -> {
                val callInvite = tableIMData.callInvite
                // A call invite is only shown when it exists and its title is non-empty.
                if (callInvite != null && !TextUtils.isEmpty(callInvite.title)) {
                    ImManager.showMessage(userId, sessionInfo.nickname, sessionInfo.avatar, tableIMData.callInvite.title, tableIMData.time, sessionInfo.relation)
                }
            }
            23 -> ImManager.showMessage(userId, sessionInfo.nickname, sessionInfo.avatar, AndroidUtils.getString2(R.string.message_new_gift), tableIMData.time, sessionInfo.relation)
            8 -> ImManager.showMessage(userId, sessionInfo.nickname, sessionInfo.avatar, ChatNoticeFormatter.getActivityTitle(tableIMData.activity), tableIMData.time, sessionInfo.relation)
            24 -> {
                // When bizDataJson does not yield a DataIntimacyUpgrade with a non-empty title,
                // the generic new-message string is shown instead.
                val dataIntimacyUpgrade = JsonParser.parseJson(
                    tableIMData.bizDataJson ?: "",
                    DataIntimacyUpgrade::class.java
                ) as? DataIntimacyUpgrade
                val title = dataIntimacyUpgrade?.title
                val content = if (title != null && title.isNotEmpty()) title else AndroidUtils.getString2(R.string.message_new)
                ImManager.showMessage(userId, sessionInfo.nickname, sessionInfo.avatar, content, tableIMData.time, sessionInfo.relation)
            }
            else -> ImManager.showMessage(userId, sessionInfo.nickname, sessionInfo.avatar, AndroidUtils.getString2(R.string.message_new), tableIMData.time, sessionInfo.relation)
        }
    }

    /**
     * Returns the partner's stored type-21 unread count for type-21 messages and 0 for every other
     * type.
     */
    fun countUnread(message: TableIMData, userId: String): Int {
        return if (message.type == 21) {
            ImManager.getUnreadCount(userId, 21)
        } else {
            0
        }
    }

    fun postChatUserEvent(sessionInfo: ChatSessionInfo?) {
        // Posts event code 6 carrying the given session, which may be null.
        EventPoster.post(MessageEvent(6, sessionInfo))
    }

    // Posts the relation change after a one-second delay
    fun sendUserRelationUpdateEvent(uid: String, type: Int) {
        // The caller returns at once; the event is posted later from CoroutineManager.runIO, so
        // listeners must not assume it arrives before the relation update is read.
        CoroutineManager.runIO(1000L) {
            EventPoster.post(UserRelationUpdateEvent(uid, type))
        }
    }
}

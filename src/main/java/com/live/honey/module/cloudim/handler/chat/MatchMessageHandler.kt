/*
 * Handles type-12 match messages by adding or removing a one-to-one conversation with the other
 * party, then refreshing the conversation list. For subType 1 it stores a placeholder user,
 * fetches the profile synchronously, inserts the conversation and flags the "MATCH_10000" entry
 * unread with the red dot. Any other subType deletes that party's session.
 */
package com.live.honey.module.cloudim.handler.chat

import android.text.TextUtils
import account.AccountManager2
import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.module.cloudim.table.TableIMData
import com.live.honey.util.PreferenceKeys
import com.welvavik.core.util.utilcode.util.SPUtils
import im.filter.MessageFilter
import app.im.CloudImMessageSender
import app.im.JsonParser
import app.log.LoganLogger as AppLogger
import app.emotion.ChatSessionInfo
import app.emotion.ImManager
import app.user.request.UserProfileBatchRequest

class MatchMessageHandler : MessageFilter.FilterCallback {
    companion object {

    }

    override fun matchesType(type: Int): Boolean = type == 12

    override fun matchesMessage(message: CloudIMMessage): Boolean {
        val jsonData = JsonParser.parseJson(String(message.customData, Charsets.UTF_8), TableIMData::class.java) as? TableIMData
        if (jsonData == null) {
            return true
        }

        jsonData.id = message.id
        jsonData.from = message.from
        val otherId = jsonData.from
        jsonData.to = message.to
        jsonData.time = message.time

        // The other party is the receiver when the current account sent the message, otherwise the
        // sender. The !! below throws if that side is null.
        val targetUserId = if (AccountManager2.isCurrentUser(otherId)) jsonData.to else jsonData.from
        if (jsonData.subType == 1) {
            // insertUser runs first because it is an argument, so the profile lookup finishes
            // before the conversation insert, which skips a null result.
            insertMatchConversation(targetUserId!!, jsonData, insertUser(targetUserId))
            ensureMatchConversation()
        } else {
            removeConversation(targetUserId)
        }
        ImManager.refreshConversations()
        return true
    }

    fun ensureMatchConversation() {
        if (ImManager.getSessionDao().getChatSessionInfo("MATCH_10000") == null) {
            ImManager.insertUserInfo(
                ChatSessionInfo.Builder()
                    .sessionId("MATCH_10000")
                    .type(0)
                    .build()
            )
        }
        // This runs whether or not the entry was just created, so each subType-1 match marks it
        // unread again.
        ImManager.getSessionDao().changeUnreadStatus("MATCH_10000")
        SPUtils.getInstance().put(PreferenceKeys.RED_DOT, true)
    }

    fun insertMatchConversation(userId: String, dataChat: TableIMData, userChatSessionInfo: ChatSessionInfo?) {
        if (!TextUtils.isEmpty(userId) && !AccountManager2.isCurrentUser(userId)) {
            userChatSessionInfo?.let {
                ImManager.insertConversation(
                    userId,
                    "1",
                    it.avatar,
                    it.displayName,
                    "",
                    dataChat.time,
                    false,
                    1,
                    1,
                    it.relation
                )
            }
        }
    }

    /**
     * Returns null for an empty id, the current account, a null response or an empty list. The
     * bare session inserted first stays when the fetch fails. On success it is followed by an
     * insert of the fetched profile.
     */
    fun insertUser(userId: String): ChatSessionInfo? {
        if (TextUtils.isEmpty(userId) || AccountManager2.isCurrentUser(userId)) {
            return null
        }

        ImManager.insertUserInfo(
            ChatSessionInfo.Builder()
                .sessionId(userId)
                .build()
        )

        // 同步拉取对端用户资料。
        val response = UserProfileBatchRequest(arrayListOf(userId)).executeSync() ?: return null
        val user = response.data?.lists?.firstOrNull() ?: return null
        val userChatSessionInfo = CloudImMessageSender.toUserInfo(user)
        ImManager.insertUserInfo(userChatSessionInfo)
        AppLogger.debug(
            "MatchHandler",
            "insertUser match userID=$userId, relation=${userChatSessionInfo?.relation}"
        )
        return userChatSessionInfo
    }

    /**
     * A null id is ignored. Otherwise the id is removed through ImManager and its session row is
     * deleted through the DAO.
     */
    fun removeConversation(userId: String?) {
        if (userId == null) {
            return
        }
        ImManager.removeChatSessionInfo(userId)
        ImManager.getSessionDao().deleteSession(userId)
    }
}

/*
 * Turns incoming cloud IM group messages into stored chat records and keeps the group conversation
 * list and sender cache current. matchesMessage parses the message's custom JSON into a
 * TableIMData, drops duplicates and non-group relation notices, copies envelope fields onto the
 * record and hands it to handleGroupData. That method finds the group's info in the local table
 * or, failing that, fetches it from the server with a five-second timeout. saveAndNotify then
 * saves the record, syncs the sender's profile, writes a conversation preview, posts an event and
 * tracks receipt. handleUnsupported stores a placeholder record for messages that no handler
 * accepted.
 */
package com.live.honey.module.cloudim.handler.group

import android.text.TextUtils
import app.emotion.ImManager
import app.im.JsonParser
import app.im.MessageDispatcher
import app.im2.ChatNoticeFormatter
import app.im2.CloudImStateTracker
import app.json.JsonHelper
import app.log.LoganLogger
import account.AccountManager2
import formatter.NameFormatter
import com.elmelin.hiui.task.CoroutineManager
import com.live.honey.base.request.ApiResult
import com.live.honey.bean.MessageEvent
import com.live.honey.bean.group.GroupInfo
import com.live.honey.bean.group.constructGroupInfo
import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.module.cloudim.table.GroupTableHelper
import com.live.honey.module.cloudim.table.TableGroupUser
import com.live.honey.module.cloudim.table.TableIMData
import com.live.honey.module.group.GroupApi
import com.live.honey.module.message.ChatTracker
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.util.PlatformIdConfig
import com.live.honey.util.PreferenceKeys
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.SpUtils
import eventbus.EventBusHelper
import im.filter.MessageFilter
import kotlinx.coroutines.runBlocking

/**
 * 群聊和通知消息处理器
 */
class GroupChatHandler : CloudImStateTracker(), MessageFilter.FilterCallback {

    /**
     * Returns true on every path, so the dispatcher stops at this handler even when the payload is
     * unparseable, filtered out or a duplicate.
     */
    override fun matchesMessage(message: CloudIMMessage): Boolean {
        val data = JsonParser.parseJson(String(message.customData), TableIMData::class.java)
        // A payload that does not parse into TableIMData is dropped without saving anything.
        if (data !is TableIMData) return true

        // 关系类消息且子类型不是群消息时忽略
        if (ChatNoticeFormatter.isRelationType(data.type) && !ChatNoticeFormatter.isGroupMessageType(data.groupOperateNotice.subType)) return true
        // 已有则不重复处理
        if (ImManager.getMessageDao().getMessageById(message.id) != null) {
            return true
        }

        // These pending flags are raised only for messages that passed the filters above.
        markRedDotPending()
        markMessageRefreshPending()

        // Envelope fields from the transport message overwrite whatever the JSON payload carried,
        // and chatType is fixed to "2" for every record built here.
        data.id = message.id
        data.from = message.from
        data.to = message.to
        data.time = message.time
        data.groupId = message.groupId
        data.fromUser = message.fromUser
        data.chatType = "2"
        // Server-originated messages get sendState 2; a message from the current user still at 0
        // becomes 1; any other message keeps its parsed value.
        if (message.isFromServer) data.sendState = 2 else if (AccountManager2.isCurrentUser(data.from) && data.sendState == 0) data.sendState = 1

        // Notice types keep their notice payload as JSON in noticeString: types 3 and 20 only when
        // the notice list is non-empty, type 18 always.
        when (data.type) {
            3, 20 -> {
                val notice = data.notice
                if (!CollectionUtils.isListEmpty(notice)) data.noticeString = JsonHelper.getInstance().toJson(notice)
            }
            18 -> data.noticeString = JsonHelper.getInstance().toJson(data.groupOperateNotice)
        }
        handleGroupData(message, data)
        return true
    }

    /**
     * The dispatcher checks this type test before it calls matchesMessage.
     */
    override fun matchesType(type: Int) = ChatNoticeFormatter.isNotificationType(type)

    private fun handleGroupData(message: CloudIMMessage, data: TableIMData) {
        // 1. 本地查群信息
        val groupId = data.groupId
        // Without a group id the record is neither saved nor announced, although the pending flags
        // are already set.
        if (TextUtils.isEmpty(groupId)) return
        val tableGroup = GroupTableHelper.getGroupDao().getGroup(groupId)
        // A cached group row avoids any network call.
        if (tableGroup != null) {
            saveAndNotify(message, data, tableGroup.constructGroupInfo())
            return
        }

        // 2. 本地没有时请求群信息
        runBlocking {
            try {
                val response = CoroutineManager.safeWithTimeout(5000L) {
                    GroupApi.getGroupInfo(groupId)
                }
                if (response is ApiResult.Success) {
                    val groupInfo = response.data?.third?.info
                    if (groupInfo != null) {
                        // Caching the fetched info lets later messages for this group take the
                        // local path above.
                        GroupTableHelper.asyncSaveGroupInfo(groupInfo)
                        saveAndNotify(message, data, groupInfo)
                    }
                }
            } catch (e: Exception) {
                LoganLogger.info("IM_CLOUD", "handleGroupData error: ${e.message}")
            }
        }
    }

    /**
     * The message is saved before the preview and the event are produced, so listeners reacting to
     * the event can read it from storage. Receipt tracking uses fixed arguments and is skipped for
     * the current user's own messages.
     */
    private fun saveAndNotify(message: CloudIMMessage, data: TableIMData, groupInfo: GroupInfo?) {
        ImManager.saveMessage(data)
        syncGroupUser(message)
        updateConversation(message, data, groupInfo)
        postMessageEvent(data)
        if (!AccountManager2.isCurrentUser(data.from)) {
            ChatTracker.trackMessageReceived(
                "1000",
                1000,
                "2",
                data.type,
                1000,
                data.from
            )
        }
    }

    /**
     * 同步群用户信息
     */
    private fun syncGroupUser(message: CloudIMMessage) {
        // Nothing is cached when the message has no sender profile or no uid.
        val user = message.fromUser ?: return
        val uid = user.uid ?: return
        
        val tableUser = GroupTableHelper.getGroupUserDao().getGroupUser(uid)

        // An existing row is rewritten only when avatar, name or bubble differ; TextUtils.equals
        // treats two nulls as equal.
        if (tableUser != null) {
            val isAvatarEqual = TextUtils.equals(tableUser.avatar, user.avatar)
            val isNameEqual = TextUtils.equals(tableUser.name, user.name)
            val isBubbleEqual = TextUtils.equals(tableUser.bubble, user.bubble)

            if (!isAvatarEqual || !isNameEqual || !isBubbleEqual) {
                tableUser.name = user.name
                tableUser.avatar = user.avatar
                tableUser.bubble = user.bubble
                GroupTableHelper.asyncInsertGroupUser(tableUser)
            }
        } else {
            GroupTableHelper.asyncInsertGroupUser(
                TableGroupUser.TableGroupUserBuilder()
                    .setId(uid)
                    .setAvatar(user.avatar)
                    .setName(user.name)
                    .setBubble(user.bubble)
                    .build()
            )
        }
    }

    /**
     * 更新会话显示信息
     */
    private fun updateConversation(message: CloudIMMessage, data: TableIMData, groupInfo: GroupInfo?) {
        if (TextUtils.isEmpty(data.groupId)) {
            return
        }

        // Each branch builds a preview string for the group conversation; name and cover are null
        // when groupInfo is null. For type 1 the string is the text_group_message_content format
        // filled with the resolved sender name and the message text.
        when (data.type) {
            1 -> {
                // A type 1 record without a text body writes no preview.
                val textData = data.text ?: return
                val userName = NameFormatter.resolveName(message.fromUser?.name ?: "")
                val content = AndroidUtils.getFormattedString(
                    R.string.text_group_message_content,
                    userName,
                    textData.text ?: ""
                )
                GroupTableHelper.sendGroupMessage(
                    data.groupId, groupInfo?.name, groupInfo?.cover, content, data.time
                )
            }

            3,
            20 -> {
                GroupTableHelper.sendGroupMessage(
                    data.groupId, groupInfo?.name, groupInfo?.cover,
                    AndroidUtils.getString2(R.string.title_notice), data.time
                )
            }

            2 -> {
                val userName = NameFormatter.resolveName(message.fromUser?.name ?: "")
                var content = AndroidUtils.getFormattedString(
                    R.string.text_group_message_content,
                    userName,
                    AndroidUtils.getString2(R.string.message_new_image)
                )
                val imageUrl = data.image.imageID
                // An image whose id is a Bitmoji URL replaces the image label with the Bitmoji
                // label.
                if (ChatNoticeFormatter.isBitmojiUrl(imageUrl)) {
                    content = AndroidUtils.getFormattedString(
                        R.string.text_group_message_content,
                        userName,
                        AndroidUtils.getString2(R.string.message_new_bitmoji)
                    )
                }
                GroupTableHelper.sendGroupMessage(
                    data.groupId, groupInfo?.name, groupInfo?.cover, content, data.time
                )
            }

            4 -> {
                val userName = NameFormatter.resolveName(message.fromUser?.name ?: "")
                val content = AndroidUtils.getFormattedString(
                    R.string.text_group_message_content,
                    userName,
                    AndroidUtils.getString2(R.string.message_new_audio)
                )
                GroupTableHelper.sendGroupMessage(
                    data.groupId, groupInfo?.name, groupInfo?.cover, content, data.time
                )
            }

            8 -> {
                // Default message
                var content = AndroidUtils.getString2(R.string.message_new)
                // With no sender name the bare label is used instead of the name-prefixed format.
                val userName = message.fromUser?.name
                if (userName != null) {
                    content = AndroidUtils.getFormattedString(
                        R.string.text_group_message_content,
                        NameFormatter.resolveName(userName),
                        AndroidUtils.getString2(R.string.message_new)
                    )
                }
                GroupTableHelper.sendGroupMessage(
                    data.groupId, groupInfo?.name, groupInfo?.cover, content, data.time
                )
            }

            18 -> {
                // Type 18 writes a preview only when its subType is a group message type;
                // otherwise the conversation is left unchanged.
                if (ChatNoticeFormatter.isGroupMessageType(data.groupOperateNotice?.subType)) {
                    GroupTableHelper.sendGroupMessage(
                        data.groupId, groupInfo?.name, groupInfo?.cover,
                        AndroidUtils.getString2(R.string.title_notice), data.time
                    )
                }
            }

            else -> {
                GroupTableHelper.sendGroupMessage(
                    data.groupId, groupInfo?.name, groupInfo?.cover,
                    AndroidUtils.getString2(R.string.message_new), data.time
                )
            }
        }
    }

    /**
     * 上报消息通知
     */
    private fun postMessageEvent(data: TableIMData?) {
        // System types produce no event and no red dot. Every other record posts MessageEvent code
        // 2, and only messages from other users set the stored red-dot preference and refresh the
        // UI.
        if (data == null || ChatNoticeFormatter.isSystemType(data.type)) return
        EventBusHelper.post(MessageEvent(2, data))
        if (!AccountManager2.isCurrentUser(data.from)) {
            // 有新消息，设置小红点表示 + 同步刷新当前聊天页面
            SpUtils.getInstance().put(PreferenceKeys.RED_DOT, true)
            notifyMainRedDot()
            notifyMessageFragmentRefresh()
        }
    }

    /**
     * Called by the dispatcher when no handler accepted the message. It builds a type -404
     * placeholder that keeps the raw payload string in unSupportStringJson.
     */
    override fun handleUnsupported(message: CloudIMMessage) {
        markRedDotPending()
        markMessageRefreshPending()

        val data = TableIMData.TableIMDataBuilder()
            .setType(-404)
            .build()
        data.id = message.id
        data.from = message.from
        data.to = message.to
        data.time = message.time
        data.groupId = message.groupId
        data.chatType = "2"
        data.unSupportStringJson = String(message.customData)

        // Unlike handleGroupData, this path never fetches: if the group is not stored locally,
        // nothing is saved or posted.
        val table = GroupTableHelper.getGroupDao().getGroup(data.groupId) ?: return
        GroupTableHelper.sendGroupMessage(
            data.groupId, table.name, table.icon, AndroidUtils.getString2(R.string.message_un_known), data.time
        )
        ImManager.saveMessage(data)
        postMessageEvent(data)
        
        // The notSupport notice and debug log happen only when PlatformIdConfig is enabled.
        if (PlatformIdConfig.isEnabled()) {
            MessageDispatcher.notSupport()
            LoganLogger.debug("IM_CLOUD", "notSupport: $message")
        }
    }
}

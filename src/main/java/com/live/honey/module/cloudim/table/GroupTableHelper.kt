/*
 * Keeps the local group, group-member, conversation and group-record tables in step with group
 * events. DAOs come either from ChatManager's database helper or from ImManager on each call. Most
 * public methods are async wrappers that hand a private worker to ImManager.runAsync, so the
 * caller returns before the write happens. Several wrappers reject a null or empty id on the
 * calling thread, so nothing is queued for it. The sendGroupMessage overloads fill in defaults and
 * end in ImManager.insertConversation.
 */
package com.live.honey.module.cloudim.table

import android.text.TextUtils
import app.emotion.ImManager
import app.im.MessageDispatcher
import app.im.db.GroupDao
import app.im.db.GroupUserDao
import app.im2.ChatNoticeFormatter
import com.live.honey.bean.ChatBean
import com.live.honey.bean.group.GroupInfo
import com.live.honey.module.cloudim.db.UserDataBase
import chat.ChatManager

object GroupTableHelper {
    @JvmField
    val instance = this

    /**
     * The DAO is looked up on every call rather than cached, so it follows whatever database
     * ChatManager's helper holds at that moment.
     */
    fun getGroupUserDao(): GroupUserDao {
        return ChatManager.getDbHelper().getDatabase().groupUserDao
    }

    fun getGroupDao(): GroupDao {
        return ChatManager.getDbHelper().getDatabase().groupDao
    }

    fun asyncDeleteGroupUser(groupUser: TableGroupUser?) {
        ImManager.runAsync(Runnable { this.deleteGroupUser(groupUser) })
    }

    private fun deleteGroupUser(groupUser: TableGroupUser?) {
        // A null member, or one whose id is null or empty, is ignored; the second null check only
        // lets the compiler smart-cast groupUser.
        if (TextUtils.isEmpty(groupUser?.id)) {
            return
        }
        if (groupUser != null) {
            getGroupUserDao().deleteAll(groupUser)
        }
    }

    fun asyncSaveGroupInfo(groupInfo: GroupInfo?) {
        ImManager.runAsync(Runnable { this.saveGroupInfo(groupInfo) })
    }

    private fun saveGroupInfo(groupInfo: GroupInfo?) {
        // Stops when groupInfo is null or its groupId is null or empty; the inner if-expression
        // yields null exactly in the empty-id case.
        if (groupInfo == null || (if (TextUtils.isEmpty(groupInfo.groupId)) null else groupInfo) == null) {
            return
        }
        // A null isMute or maxUserCnt is stored as 0, and a non-null value is cast to Int.
        val groupTable = TableGroup.TableGroupBuilder()
            .setId(groupInfo.groupId)
            .setName(groupInfo.name)
            .setIcon(groupInfo.cover)
            .setMute(if (groupInfo.isMute != null) groupInfo.isMute as Int else 0)
            .setMasterUid(groupInfo.masterUid)
            .setMaxUserCount(if (groupInfo.maxUserCnt != null) groupInfo.maxUserCnt as Int else 0)
            .build()
        // The unread count is read from the row already stored under this groupId before insertAll
        // writes the new row, so refreshing group info carries the count over; a group not yet
        // stored starts at 0.
        groupTable.unReadCount = getGroupDao().getGroup(groupInfo.groupId)?.unReadCount ?: 0
        getGroupDao().insertAll(groupTable)
    }

    fun asyncUpdateConversation(chatId: String?, groupId: String?, extra: String?, content: String?) {
        // Arguments are forwarded as chatId, groupId, content, extra, so content reaches the
        // conversation update and extra reaches the group record update.
        ImManager.runAsync(Runnable { this.updateConversation(chatId, groupId, content, extra) })
    }

    /**
     * Each id is handled on its own: a null chatId skips the conversation row and a null groupId
     * skips the group record.
     */
    private fun updateConversation(chatId: String?, groupId: String?, msgType: String?, gid: String?) {
        if (chatId != null) {
            ImManager.getConversationDao().updateContent(chatId, msgType)
        }
        if (groupId != null) {
            ImManager.getGroupRecordDao().update(groupId, gid)
        }
    }

    fun asyncRunInTransaction(dataBase: UserDataBase) {
        ImManager.runAsync(Runnable { this.runInTransaction(dataBase) })
    }

    private fun runInTransaction(userDataBase: UserDataBase) {
        // All clearUnread calls run in one transaction of the given database and commit together,
        // though the DAO used inside still comes from ChatManager's database helper.
        userDataBase.runInTransaction(Runnable { this.deleteGroups() })
    }

    private fun deleteGroups() {
        // Clears the unread count for each id that idsWithoutMessages returns and removes no rows;
        // a null result does nothing.
        val findIdsWithoutMessage = getGroupDao().idsWithoutMessages
        if (findIdsWithoutMessage != null) {
            for (id in findIdsWithoutMessage) {
                getGroupDao().clearUnread(id)
            }
        }
    }

    fun asyncSaveChatMessage(chatId: String?, groupId: String?, chatBean: ChatBean?) {
        ImManager.runAsync(Runnable { this.saveChatMessage(chatBean, chatId, groupId) })
    }

    private fun saveChatMessage(chatBean: ChatBean?, chatId: String?, groupId: String?) {
        // The preview is computed once from chatBean and becomes the conversation content, while
        // the group record for groupId is cleared rather than updated.
        val previewText = ChatNoticeFormatter.getPreviewText(chatBean)
        if (chatId != null) {
            ImManager.getConversationDao().updateContent(chatId, previewText)
        }
        if (groupId != null) {
            ImManager.getGroupRecordDao().clear(groupId)
        }
    }

    fun asyncUpdateGroupInfo(groupInfo: GroupInfo?) {
        // The null check runs before scheduling so the worker can take a non-null GroupInfo.
        if (groupInfo == null) {
            return
        }
        ImManager.runAsync(Runnable { this.updateGroupInfo(groupInfo) })
    }

    private fun updateGroupInfo(groupInfo: GroupInfo) {
        // Only cover and name are written here; mute changes go through updateGroupMute.
        getGroupDao().updateInfo(groupInfo.groupId, groupInfo.cover, groupInfo.name)
    }

    fun asyncUpdateGroupMute(groupInfo: GroupInfo?) {
        if (groupInfo == null) {
            return
        }
        ImManager.runAsync(Runnable { this.updateGroupMute(groupInfo) })
    }

    private fun updateGroupMute(groupInfo: GroupInfo) {
        // Same rule as saveGroupInfo: a null isMute is written as 0.
        getGroupDao().setMute(groupInfo.groupId, if (groupInfo.isMute != null) groupInfo.isMute as Int else 0)
    }

    fun asyncDeleteConversation(chatId: String?) {
        if (TextUtils.isEmpty(chatId)) {
            return
        }
        ImManager.runAsync(Runnable { this.deleteConversation(chatId) })
    }

    private fun deleteConversation(chatId: String?) {
        // Removes rows for this one id from the conversation, group and group-record tables in
        // that order, and these three calls are not wrapped in a transaction here.
        ImManager.getConversationDao().delete(chatId)
        getGroupDao().deleteById(chatId)
        ImManager.getGroupRecordDao().delete(chatId)
    }

    fun asyncDeleteGroup(groupId: String?) {
        if (TextUtils.isEmpty(groupId)) {
            return
        }
        ImManager.runAsync(Runnable { this.deleteGroup(groupId) })
    }

    private fun deleteGroup(groupId: String?) {
        getGroupDao().remove(groupId)
    }

    /**
     * Unlike the other async wrappers, the worker deleteGroupById is public and can also be called
     * directly on the current thread.
     */
    fun asyncDeleteGroupById(groupId: String?) {
        if (TextUtils.isEmpty(groupId)) {
            return
        }
        ImManager.runAsync(Runnable { this.deleteGroupById(groupId) })
    }

    fun asyncInsertGroupUser(groupUser: TableGroupUser?) {
        ImManager.runAsync(Runnable { this.insertGroupUser(groupUser) })
    }

    private fun insertGroupUser(groupUser: TableGroupUser?) {
        if (TextUtils.isEmpty(groupUser?.id)) {
            return
        }
        if (groupUser != null) {
            getGroupUserDao().insertAll(groupUser)
        }
    }

    fun deleteGroupById(groupId: String?) {
        // Clears the group's unread count and then reports onGroupChanged through the group
        // handler's callback, so listeners refresh after the write.
        getGroupDao().clearUnread(groupId)
        MessageDispatcher.INSTANCE.groupHandler.getCallback().onGroupChanged()
    }

    fun sendGroupMessage(
        toId: String?,
        protocol: String?,
        content: String?,
        data: String?,
        expire: Long
    ) {
        // Defaults showToast to false.
        sendGroupMessage(toId, protocol, content, data, expire, false)
    }

    fun sendGroupMessage(
        toId: String?,
        protocol: String?,
        content: String?,
        data: String?,
        expire: Long,
        showToast: Boolean
    ) {
        // Defaults chatType to 2 and type to 0.
        sendGroupMessage(toId, protocol, content, data, expire, showToast, 2, 0)
    }

    fun sendGroupMessage(
        toId: String?,
        protocol: String?,
        content: String?,
        data: String?,
        expire: Long,
        showToast: Boolean,
        chatType: Int,
        type: Int
    ) {
        // Adds a fixed "2" and a trailing 0 to the caller's values; expire is forwarded unchanged.
        ImManager.insertConversation(
            toId,
            "2",
            protocol,
            content,
            data,
            expire,
            showToast,
            chatType,
            type,
            0
        )
    }
}

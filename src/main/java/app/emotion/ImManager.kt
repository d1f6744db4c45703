package app.emotion

import com.live.honey.bean.GuideTask
import android.os.Handler
import android.os.Looper
import chat.ChatManager
import app.im.db.AppDatabase
import app.im.db.CacheDao
import app.im.db.ImDataDao
import app.im.db.SessionDao
import app.im.db.UserDao
import appcontext.AppContextHolder
import com.live.honey.bean.MessageEvent
import com.live.honey.bean.group.GroupInfo
import com.live.honey.module.cloudim.db.UserDataBase
import com.live.honey.module.cloudim.table.TableIMData
import com.live.honeylite.R
import eventbus.EventBusHelper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Entry to the IM database of the logged-in account: the chat list (tb_message), the chat
 * partners (tb_user), the messages (tb_im), the inform notices and intimacy records. Writes that
 * callers queue go through one background thread, in order.
 */
object ImManager {
    private const val INFORM_ID = "INFORM_10000"

    /** chatType of a one-to-one chat; "2" is a group. */
    private const val CHAT_TYPE_SINGLE = "1"
    private const val CHAT_TYPE_GROUP = "2"

    /** showType of a chat-list row that is shown. */
    private const val SHOW_IN_LIST = 2

    /** sendState of a message whose send is still running. */
    private const val SEND_STATE_SENDING = 1

    @Volatile
    private var database: UserDataBase? = null

    private val executor: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "im-database")
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    // -------------------------------------------------- setup and threads

    /**
     * Opens the database of the current account, unless it is open already.
     */
    @JvmStatic
    fun init() {
        ChatManager.getDbHelper().getDatabase()
    }

    @JvmStatic
    fun setDatabase(userDataBase: UserDataBase?) {
        database = userDataBase
    }

    /**
     * Sends that were still running when the app stopped can no longer finish: they are marked
     * failed.
     */
    @JvmStatic
    fun onDatabaseReady() {
        runAsync { getMessageDao().deleteAll() }
    }

    fun getInstance(): ImManager = this

    fun instance(): ImManager = this

    @JvmStatic
    fun runAsync(runnable: Runnable) {
        executor.execute(runnable)
    }

    @JvmStatic
    fun execute(runnable: Runnable) {
        executor.execute(runnable)
    }

    @JvmStatic
    fun runOnMain(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            mainHandler.post(runnable)
        }
    }

    private fun db(): UserDataBase {
        return database ?: ChatManager.getDbHelper().getDatabase()
        ?: throw IllegalStateException("IM database is not open")
    }

    // -------------------------------------------------- stores

    /** The chat list. */
    @JvmStatic
    fun getDatabase(): AppDatabase = db().settingDao

    fun getChatInfoStore(): AppDatabase = getDatabase()

    fun getChatInfoDao(): AppDatabase = getDatabase()

    fun getConversationDao(): AppDatabase = getDatabase()

    /** The chat partners. */
    @JvmStatic
    fun getSessionDao(): UserDao = db().blackListDao as UserDao

    fun get(): UserDao = getSessionDao()

    fun chatStore(): UserDao = getSessionDao()

    fun sessionCache(): UserDao = getSessionDao()

    fun storeDao(): UserDao = getSessionDao()

    fun getStoreDao(): UserDao = getSessionDao()

    fun getSessionStore(): UserDao = getSessionDao()

    /** The messages. */
    @JvmStatic
    fun getMessageDao(): ImDataDao = db().noticeDao

    fun messageDao(): ImDataDao = getMessageDao()

    fun messageCache(): ImDataDao = getMessageDao()

    fun getMessageStore(): ImDataDao = getMessageDao()

    fun getGroupRecordDao(): ImDataDao = getMessageDao()

    fun informDao(): CacheDao = db().sessionDao

    /** The intimacy records. */
    fun sessionDao(): SessionDao = db().friendDao

    // -------------------------------------------------- chat list

    @JvmStatic
    fun showMessage(userId: String?, name: String?, avatar: String?, content: String?, time: Long, relation: Int) {
        putChat(userId, CHAT_TYPE_SINGLE, name, avatar, content, time, SHOW_IN_LIST, 1, relation)
    }

    /**
     * A notice row; it shows a red dot only when [red] is set.
     */
    @JvmStatic
    fun showNoticeMessage(
        userId: String?,
        name: String?,
        avatar: String?,
        content: String?,
        time: Long,
        red: Boolean,
        relation: Int
    ) {
        putChat(userId, CHAT_TYPE_SINGLE, name, avatar, content, time, SHOW_IN_LIST, if (red) 1 else 0, relation)
    }

    @JvmStatic
    fun showRelationMessage(
        userId: String?,
        name: String?,
        avatar: String?,
        content: String?,
        time: Long,
        group: Boolean,
        showType: Int,
        showRed: Int,
        relation: Int
    ) {
        val chatType = if (group) CHAT_TYPE_GROUP else CHAT_TYPE_SINGLE
        putChat(userId, chatType, name, avatar, content, time, showType, showRed, relation)
    }

    @JvmStatic
    fun insertConversation(
        userId: String?,
        chatType: String?,
        avatar: String?,
        name: String?,
        content: String?,
        time: Long,
        group: Boolean,
        showType: Int,
        showRed: Int,
        relation: Int
    ) {
        val type = chatType ?: if (group) CHAT_TYPE_GROUP else CHAT_TYPE_SINGLE
        putChat(userId, type, name, avatar, content, time, showType, showRed, relation)
    }

    @JvmStatic
    fun updateInformConversation(
        userId: String?,
        avatar: String?,
        name: String?,
        content: String?,
        time: Long,
        relation: Int
    ) {
        putChat(userId, CHAT_TYPE_SINGLE, name, avatar, content, time, SHOW_IN_LIST, 1, relation)
    }

    private fun putChat(
        userId: String?,
        chatType: String,
        name: String?,
        avatar: String?,
        content: String?,
        time: Long,
        showType: Int,
        showRed: Int,
        relation: Int
    ) {
        if (userId.isNullOrEmpty()) return
        val entity = MessageEntity()
        entity.userID = userId
        entity.chatType = chatType
        entity.name = name
        entity.icon = avatar
        entity.content = content
        entity.time = time
        entity.showType = showType
        entity.showRed = showRed
        entity.relation = relation
        getDatabase().insertMessages(entity)
    }

    /** The chats of the list, greeting chats folded away. */
    fun loadChats(page: Int, pageSize: Int): List<ChatInfo> = getDatabase().queryAll(page, pageSize)

    /** The chats of the list, greeting chats included. */
    fun loadChatsWithGreetFold(page: Int, pageSize: Int): List<ChatInfo> =
        getDatabase().queryAllFolded(page, pageSize)

    /** The number of greeting chats. */
    @JvmStatic
    fun getNewGreetingCount(): Int = getDatabase().total()

    @JvmStatic
    fun deleteConversation(userId: String?) {
        getDatabase().deleteById(userId)
        getMessageDao().markSent(userId)
        getSessionDao().markRead(userId)
    }

    /**
     * Tells the message list to reload (MessageEvent chatType 1).
     */
    @JvmStatic
    fun refreshConversations() {
        EventBusHelper.post(MessageEvent(1, null))
    }

    @JvmStatic
    fun removeChatSessionInfo(userId: String?) {
        getDatabase().deleteById(userId)
    }

    /**
     * The inform notices are the whole content of the inform chat: they go with it.
     */
    @JvmStatic
    fun clearAll() {
        informDao().clear()
    }

    /**
     * Removes everything stored about one user: chat row, messages and profile.
     */
    @JvmStatic
    fun clearUser(userId: String?) {
        runAsync {
            getDatabase().deleteById(userId)
            getMessageDao().markSent(userId)
            getSessionDao().deleteById(userId)
        }
    }

    /**
     * The chat with this user was left: its unread count is cleared.
     */
    @JvmStatic
    fun clearSession(userId: String?) {
        runAsync { getSessionDao().markRead(userId) }
    }

    /**
     * Puts the system chat names in the current language.
     */
    @JvmStatic
    fun onLanguageChanged() {
        val context = AppContextHolder.getContext() ?: return
        getSessionDao().updateTitle(INFORM_ID, context.getString(R.string.title_inform))
    }

    // -------------------------------------------------- unread counts

    /** The number of messages of this type exchanged with the user. */
    @JvmStatic
    fun getUnreadCount(userId: String?, type: Int): Int = getMessageDao().countUnread(userId, type)

    /** The unread count of a chat; chatType "2" is a group. */
    @JvmStatic
    fun getUnreadCount(id: String?, chatType: String?): Int {
        return if (chatType == CHAT_TYPE_GROUP) {
            db().groupDao.getGroup(id)?.unReadCount ?: 0
        } else {
            getSessionDao().getUnreadCount(id)
        }
    }

    @JvmStatic
    fun clearUnread(id: String?, chatType: String?) {
        if (chatType == CHAT_TYPE_GROUP) {
            db().groupDao.clearUnread(id)
        } else {
            getSessionDao().markRead(id)
        }
    }

    @JvmStatic
    fun markChatRead(id: String?, chatType: String?) = clearUnread(id, chatType)

    @JvmStatic
    fun markRead(userId: String?) = getSessionDao().markRead(userId)

    @JvmStatic
    fun markMessagesRead(userId: String?) = getSessionDao().markRead(userId)

    @JvmStatic
    fun trackEvent(userId: String?) = runAsync { getSessionDao().markRead(userId) }

    @JvmStatic
    fun clearAllUnread() = runAsync { getSessionDao().clearAll() }

    /**
     * Every greeting chat is marked read.
     */
    @JvmStatic
    fun markAllRead() {
        runAsync {
            val database = getDatabase()
            database.getRelatedMessagesPage(0, database.total()).forEach { getSessionDao().markRead(it.userID) }
        }
    }

    // -------------------------------------------------- chat partners

    @JvmStatic
    fun insertUserInfo(info: ChatSessionInfo?) {
        if (info != null) getSessionDao().insertAll(info)
    }

    @JvmStatic
    fun insertChatSession(info: ChatSessionInfo?) = insertUserInfo(info)

    @JvmStatic
    fun saveSession(info: ChatSessionInfo?) = runAsync { insertUserInfo(info) }

    /**
     * Makes sure a chat partner row exists before the first message to the user is sent.
     */
    @JvmStatic
    fun prepareSend(userId: String?) {
        if (userId.isNullOrEmpty()) return
        runAsync {
            if (getSessionDao().findById(userId) == null) {
                insertUserInfo(ChatSessionInfo.Builder().userId(userId).build())
            }
        }
    }

    @JvmStatic
    fun updateRelation(userId: String?, relation: Int) = updateUser(userId) { it.relation = relation }

    @JvmStatic
    fun updateRelationship(userId: String?, relationship: Int) = runAsync { updateRelation(userId, relationship) }

    @JvmStatic
    fun updateBlockRelationship(userId: String?, relationship: Int) = updateRelationship(userId, relationship)

    @JvmStatic
    fun updateUserAvatar(userId: String?, avatar: String?) = runAsync {
        updateUser(userId) { it.avatar = avatar }
    }

    @JvmStatic
    fun updateUserInfo(userId: String?, nickname: String?, avatar: String?) = runAsync {
        updateUser(userId) {
            it.nickName = nickname
            it.avatar = avatar
        }
        getDatabase().findSong(userId)?.let { chat -> getDatabase().updateInfo(userId, nickname, avatar, chat.chatType) }
    }

    /** Keeps the guide task's state and icon on its user's row (the chat list shows the icon). */
    @JvmStatic
    fun saveGuideTask(guideTask: GuideTask) = runAsync {
        updateUser(guideTask.uid) {
            it.taskStatus = guideTask.taskStatus
            it.taskIcon = guideTask.taskIcon
        }
    }

    private inline fun updateUser(userId: String?, change: (ChatSessionInfo) -> Unit) {
        val info = getSessionDao().findById(userId) ?: return
        change(info)
        getSessionDao().insertAll(info)
    }

    @JvmStatic
    fun saveGroupInfo(groupInfo: GroupInfo?) {
        val groupId = groupInfo?.groupId ?: return
        runAsync { getDatabase().updateInfo(groupId, groupInfo.name, groupInfo.cover, CHAT_TYPE_GROUP) }
    }

    // -------------------------------------------------- messages

    @JvmStatic
    fun saveMessage(message: TableIMData?) {
        if (message != null) getMessageDao().insert(message)
    }

    /** Registers a message whose send has started. */
    @JvmStatic
    fun addPendingMessage(id: String?) = runAsync { getMessageDao().deleteExpired(id) }

    @JvmStatic
    fun updateSendState(id: String?, sendState: Int) = runAsync { getMessageDao().updateState(id, sendState) }

    @JvmStatic
    fun updateSendStateById(id: String?, sendState: Int) = updateSendState(id, sendState)

    @JvmStatic
    fun updateSendStatus(id: String?, sendState: Int) = updateSendState(id, sendState)

    @JvmStatic
    fun updateMessageState(id: String?, sendState: Int) = updateSendState(id, sendState)

    fun saveImageUrl(id: String?, url: String?) = runAsync { getMessageDao().updateStatus(id, url) }

    /**
     * A recalled message becomes a notice, and the chat row shows the recall text.
     */
    @JvmStatic
    fun updateRecalledMessage(userId: String?, messageId: String?, noticeJson: String?, recallText: String?) {
        runAsync {
            getMessageDao().updateContent(messageId, noticeJson)
            getDatabase().updateContent(userId, recallText)
        }
    }

    @JvmStatic
    fun getRecentMessages(userId: String?, count: Int): List<TableIMData> = getMessageDao().getPage(userId, count)

    @JvmStatic
    fun getTypeMessageLimit(userId: String?, type: Int, limit: Int): List<TableIMData> =
        getMessageDao().getRange(userId, type, limit)

    @JvmStatic
    fun countTypeMessages(userId: String?, type: Int): Int = getMessageDao().countUnread(userId, type)

    fun loadLatestMessages(groupId: String?, limit: Int): List<TableIMData> = getMessageDao().getOlder(groupId, limit)

    fun loadMessagesBefore(groupId: String?, limit: Int, time: Long): List<TableIMData> =
        getMessageDao().getOlderAfter(groupId, limit, time)

    // -------------------------------------------------- inform and intimacy

    @JvmStatic
    fun insertInform(
        avatar: String?,
        text: String?,
        gotoUrl: String?,
        time: Long,
        detailGoto: String?,
        contentImage: String?,
        contentIcon: String?
    ) {
        informDao().insert(CachedItem(avatar, text, gotoUrl, time, detailGoto, contentImage, contentIcon))
    }

    fun getIntimacy(userId: String?): Intimacy? = sessionDao().getById(userId)

    fun saveIntimacy(record: Intimacy) = sessionDao().save(record)
}

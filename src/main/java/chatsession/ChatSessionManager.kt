package chatsession

import app.emotion.ChatSessionInfo
import app.emotion.ImManager
import com.live.honey.bean.ChatBean

/**
 * The one-on-one chat's view of its stored session (tb_user row) and conversation list entry.
 */
object ChatSessionManager {

    @JvmStatic
    fun getInstance(): ChatSessionManager = this

    /** Reads the stored session; call off the main thread. */
    fun getSession(userId: String?): ChatSessionInfo? = ImManager.getSessionDao().getSession(userId)

    @JvmStatic
    fun markRead(userId: String?) = ImManager.runAsync { ImManager.markRead(userId) }

    /** The conversation entry shows the new last message's text, or nothing once the chat is empty. */
    @JvmStatic
    fun updateLastMessage(userId: String?, removedMsgId: String?, lastItem: ChatBean?) = ImManager.runAsync {
        ImManager.getDatabase().updateContent(userId, lastItem?.text.orEmpty())
        ImManager.refreshConversations()
    }
}

package com.live.honey.module.message.greetfold

import app.config3.IndexCache
import app.emotion.ImManager
import com.live.honey.util.PreferenceKeys
import com.welvavik.core.util.utilcode.util.SpUtils
import eventbus.EventBusHelper
import task.MainThread
import task.TaskExecutor
import task.TaskPriority
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Greeting fold: chats that only greet (relation 1) go into one fold when the server offers the
 * fold entrance and the user's switch (on unless turned off) allows it. Keeps the number of
 * greeting chats with unread messages and tells the listeners when it changes.
 */
object GreetFoldManager {

    private val listeners = CopyOnWriteArrayList<CountChangeListener>()

    @Volatile
    private var unreadCount = 0

    @Volatile
    private var folding: Boolean? = null

    /** Reads the fold state and counts the unread greeting chats. */
    fun init() {
        refreshStatus()
        refreshUnreadCount()
    }

    /** The user's fold switch; on unless turned off. */
    fun isFoldSwitchOn(): Boolean =
        SpUtils.getInstance().getBoolean(PreferenceKeys.GREET_FOLD_SWITCH, true)

    /** Whether greeting chats are folded now: the server offers the fold and the switch is on. */
    fun shouldPromptFold(): Boolean = IndexCache.getShowGreetFoldEntrance() && isFoldSwitchOn()

    /** Re-reads the fold state; a change is posted as GreetFoldSwitchEvent. */
    fun refreshStatus() {
        val now = shouldPromptFold()
        val before = folding
        folding = now
        if (before != null && before != now) {
            EventBusHelper.post(GreetFoldSwitchEvent(now))
        }
    }

    /** Re-reads the fold state and the unread count. */
    fun refresh() {
        refreshStatus()
        refreshUnreadCount()
    }

    /** The number of greeting chats with unread messages, as last counted. */
    fun getCount(): Int = unreadCount

    /** Counts the greeting chats with unread messages off the main thread, then notifies. */
    fun refreshUnreadCount() {
        TaskExecutor.execute(TaskPriority.Normal) {
            val count = try {
                val db = ImManager.getDatabase()
                db.getRelatedMessagesPage(0, db.total()).count { ImManager.getUnreadCount(it.userID, it.chatType) > 0 }
            } catch (e: Exception) {
                unreadCount
            }
            setCount(count)
        }
    }

    /** all: every greeting chat was read; otherwise one was. */
    fun decreaseUnreadCount(all: Boolean) {
        setCount(if (all) 0 else (unreadCount - 1).coerceAtLeast(0))
    }

    private fun setCount(count: Int) {
        unreadCount = count
        MainThread.post { listeners.forEach { it.onCountChanged(count) } }
    }

    fun addListener(listener: CountChangeListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: CountChangeListener) {
        listeners.remove(listener)
    }

    /** Leaving the main screen: nothing waits on the fold state any more. */
    fun closeDialog() {
        folding = null
    }
}

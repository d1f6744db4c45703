package app.im2

import callevent.RedDotEvent
import com.live.honey.bean.MessageEvent
import com.live.honey.bean.im.CloudIMMessage
import eventbus.EventBusHelper

/**
 * Base of the chat message handlers. A handler marks the red dot and the message list as pending
 * when a message arrives, and notifies each once its message is stored.
 */
open class CloudImStateTracker {
    @Volatile
    private var redDotPending = false

    @Volatile
    private var messageRefreshPending = false

    fun markRedDotPending() {
        redDotPending = true
    }

    fun markMessageRefreshPending() {
        messageRefreshPending = true
    }

    /**
     * Tells the pages that show red dots to refresh them, once per pending mark.
     */
    fun notifyMainRedDot() {
        if (!redDotPending) return
        redDotPending = false
        EventBusHelper.post(RedDotEvent())
    }

    /**
     * Tells the message list to reload (MessageEvent chatType 1), once per pending mark.
     */
    fun notifyMessageFragmentRefresh() {
        if (!messageRefreshPending) return
        messageRefreshPending = false
        EventBusHelper.post(MessageEvent(1, null))
    }

    /**
     * Called for a message of a type this client cannot show; handlers that keep such messages
     * override it.
     */
    open fun handleUnsupported(message: CloudIMMessage) {
    }
}

/*
 * Routes group messages to a fixed, ordered list of handlers, falling back to GroupChatHandler's
 * unsupported path when none accepts a message. It also exposes an observer registry and a change
 * callback that posts MessageEvent code 1.
 */
package com.live.honey.module.cloudim.handler.group

import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.module.cloudim.handler.chat.RecallMessageHandler
import com.live.honey.bean.MessageEvent
import com.live.honey.module.cloudim.handler.ObserverRegistry
import eventbus.EventBusHelper
import im.filter.MessageFilter

class GroupMessageDispatcher : MessageFilter() {
    
    private var handlers = ArrayList<MessageFilter.FilterCallback>()
    val groupChatHandler = GroupChatHandler()

    /**
     * Order matters: the first handler whose type test and matchesMessage both pass claims the
     * message, and the chat handler comes last.
     */
    init {
        handlers.add(GroupInfoUpdateHandler())
        handlers.add(GroupOperateHandler())
        handlers.add(RecallMessageHandler())
        handlers.add(groupChatHandler)
    }

    override fun matchesType(message: CloudIMMessage, type: Int): Boolean {
        for (handler in handlers) {
            if (handler.matchesType(type) && handler.matchesMessage(message)) {
                return true
            }
        }
        // Reached only when every handler declined, so the message is still recorded as
        // unsupported before returning false.
        groupChatHandler.handleUnsupported(message)
        return false
    }

    private val groupObservers = ObserverRegistry<Any>()

    fun groupObservers(): ObserverRegistry<Any> = groupObservers

    /** Told when a group's stored data changes; the message list then reloads and recounts. */
    fun interface Callback {
        fun onGroupChanged()
    }

    /**
     * Posts MessageEvent with code 1 and no payload.
     */
    private val callback = Callback { EventBusHelper.post(MessageEvent(1, null)) }

    fun getCallback(): Callback = callback

    companion object {
    }

    /**
     * Only type 8 is allowed; every other type returns false.
     */
    override fun isTypeAllowed(type: Int): Boolean {
        if (8 == type) return true
        return false
    }
}

/*
 * Routes chat messages of filter type 1 to a fixed, ordered list of callbacks and stops at the
 * first one that claims both the type and the message. When none claims it, the single-chat
 * handler gets the message as unsupported and the method returns false.
 */
package com.live.honey.module.cloudim.handler.chat

import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.module.cloudim.handler.ObserverRegistry
import im.filter.MessageFilter

/**
 * 聊天消息分发过滤器。
 */
class ChatMessageDispatcher : MessageFilter() {
    val informHandler = InformMessageHandler()
    val singleChatHandler = SingleChatHandler()

    /**
     * Order is priority. matchesType walks this list front to back, so an earlier entry wins when
     * two accept the same type.
     */
    var handlers = ArrayList<MessageFilter.FilterCallback>().apply {
        add(informHandler)
        add(GuideTaskHandler())
        add(MatchMessageHandler())
        add(RecallMessageHandler())
        add(singleChatHandler)
    }

    private val messageObservers = ObserverRegistry<Any>()
    private val statusObservers = ObserverRegistry<Any>()

    fun messageObservers(): ObserverRegistry<Any> = messageObservers

    fun statusObservers(): ObserverRegistry<Any> = statusObservers

    override fun isTypeAllowed(type: Int): Boolean = type == 1

    override fun matchesType(
        message: CloudIMMessage,
        type: Int
    ): Boolean {
        handlers.forEach { handler ->
            if (handler.matchesType(type) && handler.matchesMessage(message)) {
                return true
            }
        }
        // 没有处理器接收时交给单聊处理器
        singleChatHandler.handleUnsupported(message)
        return false
    }
}

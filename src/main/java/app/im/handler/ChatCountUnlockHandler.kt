/*
 * Turns custom IM type 20 into an event: matchesMessage decodes customData as UTF-8 JSON into
 * ImChatCountUnlock and posts that same object to the event bus.
 */
package app.im.handler

import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.bean.im.reddot.ImChatCountUnlock
import eventbus.EventBusHelper
import im.filter.MessageFilter

/**
 * 聊天计数解锁（IMType 20）：解析 [ImChatCountUnlock] 后 [EventBusHelper.post] 发出。
 */
class ChatCountUnlockHandler : MessageFilter.FilterCallback {

    override fun matchesMessage(message: CloudIMMessage): Boolean {
        // A null or mismatched parse result skips the post, yet true is returned just as on
        // success.
        val imChatCountUnlock = app.im.JsonParser
            .parseJson(String(message.customData, Charsets.UTF_8), ImChatCountUnlock::class.java) as? ImChatCountUnlock
            ?: return true
        EventBusHelper.post(imChatCountUnlock)
        return true
    }

    override fun matchesType(type: Int): Boolean {
        return type == 20
    }
}

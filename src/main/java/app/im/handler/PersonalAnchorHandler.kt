/*
 * Relays custom IM type 23: matchesMessage decodes customData as UTF-8 JSON into ImPersonalAnchor
 * and posts the parsed object to the event bus.
 */
package app.im.handler

import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.bean.im.reddot.ImPersonalAnchor
import eventbus.EventBusHelper
import im.filter.MessageFilter

/**
 * 个人主播消息（IMType 23）：解析 [ImPersonalAnchor] 后 [EventBusHelper.post] 发出。
 */
class PersonalAnchorHandler : MessageFilter.FilterCallback {

    override fun matchesMessage(message: CloudIMMessage): Boolean {
        // When parsing yields null or another type, no event is posted, but the method still
        // returns true.
        val imPersonalAnchor = app.im.JsonParser
            .parseJson(String(message.customData, Charsets.UTF_8), ImPersonalAnchor::class.java) as? ImPersonalAnchor
            ?: return true
        EventBusHelper.post(imPersonalAnchor)
        return true
    }

    override fun matchesType(type: Int): Boolean {
        return type == 23
    }
}

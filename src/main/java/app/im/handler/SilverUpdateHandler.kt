/*
 * Relays custom IM type 27: matchesMessage decodes customData as UTF-8 JSON into ImSilverUpdate
 * and posts the parsed object to the event bus.
 */
package app.im.handler

import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.bean.im.reddot.ImSilverUpdate
import eventbus.EventBusHelper
import im.filter.MessageFilter

/**
 * 银币变更（IMType 27）：解析 [ImSilverUpdate] 后 [EventBusHelper.post] 发出。
 */
class SilverUpdateHandler : MessageFilter.FilterCallback {

    override fun matchesMessage(message: CloudIMMessage): Boolean {
        // If parsing does not produce an ImSilverUpdate, no event goes out and the method returns
        // true.
        val imSilverUpdate = app.im.JsonParser
            .parseJson(String(message.customData, Charsets.UTF_8), ImSilverUpdate::class.java) as? ImSilverUpdate
            ?: return true
        EventBusHelper.post(imSilverUpdate)
        return true
    }

    override fun matchesType(type: Int): Boolean {
        return type == 27
    }
}

/*
 * Relays custom IM type 5: matchesMessage decodes customData as UTF-8 JSON into ImFirstCharge and
 * posts the parsed object unchanged to the event bus.
 */
package app.im.handler

import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.bean.im.reddot.ImFirstCharge
import eventbus.EventBusHelper
import im.filter.MessageFilter

/**
 * 首充消息（IMType 5）：解析 [ImFirstCharge] 后 [EventBusHelper.post] 发出。
 */
class FirstChargeHandler : MessageFilter.FilterCallback {

    override fun matchesMessage(message: CloudIMMessage): Boolean {
        // Unparseable or wrongly typed payloads post nothing, but the method still reports true.
        val imFirstCharge = app.im.JsonParser
            .parseJson(String(message.customData, Charsets.UTF_8), ImFirstCharge::class.java) as? ImFirstCharge
            ?: return true
        EventBusHelper.post(imFirstCharge)
        return true
    }

    override fun matchesType(type: Int): Boolean {
        return type == 5
    }
}

/*
 * Relays custom IM type 12: matchesMessage decodes customData as UTF-8 JSON into ImSayHi and posts
 * it to the event bus unchanged.
 */
package app.im.handler

import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.bean.im.reddot.ImSayHi
import eventbus.EventBusHelper
import im.filter.MessageFilter

/**
 * 打招呼通知（IMType 12）：解析 [ImSayHi] 后 [EventBusHelper.post] 发出。
 */
class SayHiHandler : MessageFilter.FilterCallback {

    override fun matchesMessage(message: CloudIMMessage): Boolean {
        // An unparseable payload posts nothing, yet true is returned as on success.
        val imSayHi = app.im.JsonParser
            .parseJson(String(message.customData, Charsets.UTF_8), ImSayHi::class.java) as? ImSayHi
            ?: return true
        EventBusHelper.post(imSayHi)
        return true
    }

    override fun matchesType(type: Int): Boolean {
        return type == 12
    }
}

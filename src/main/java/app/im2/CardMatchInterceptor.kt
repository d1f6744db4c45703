/*
 * Handles only type 6 messages. It decodes the custom payload as UTF-8 JSON into a CardMatchBean
 * and posts it on the event bus, and claims the message only when a bean comes out of the parsing.
 */
package app.im2

import app.im.JsonParser
import com.live.honey.bean.im.CardMatchBean
import com.live.honey.bean.im.CloudIMMessage
import eventbus.EventBusHelper
import im.filter.MessageFilter

/**
 * 匹配卡片消息：解析为 [CardMatchBean] 后通过 EventBus 发给匹配页。
 */
class CardMatchInterceptor : MessageFilter() {

    override fun isTypeAllowed(type: Int): Boolean {
        return 6 == type
    }

    override fun matchesType(message: CloudIMMessage, type: Int): Boolean {
        val bean = JsonParser.parseJson(String(message.customData, Charsets.UTF_8), CardMatchBean::class.java) as? CardMatchBean
            ?: return false
        EventBusHelper.post(bean)
        return true
    }
}

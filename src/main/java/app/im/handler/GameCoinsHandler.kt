/*
 * Handles custom IM type 10: matchesMessage decodes customData as UTF-8 JSON into ImGameCoins and
 * publishes only its coin value.
 */
package app.im.handler

import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.bean.im.reddot.ImGameCoins
import eventbus.EventBusHelper
import im.filter.MessageFilter
import payment.NullableDoubleBox

/**
 * 游戏币（IMType 10）：解析 [ImGameCoins] 后 [EventBusHelper.post] 把 [NullableDoubleBox] 发出。
 */
class GameCoinsHandler : MessageFilter.FilterCallback {

    override fun matchesMessage(message: CloudIMMessage): Boolean {
        // If the payload does not parse to ImGameCoins, nothing is posted and true is returned.
        val imGameCoins = app.im.JsonParser
            .parseJson(String(message.customData, Charsets.UTF_8), ImGameCoins::class.java) as? ImGameCoins
            ?: return true
        // Subscribers must listen for NullableDoubleBox, not ImGameCoins, because only the
        // gameCoins value is posted, wrapped in that box.
        EventBusHelper.post(NullableDoubleBox(imGameCoins.gameCoins))
        return true
    }

    override fun matchesType(type: Int): Boolean {
        return type == 10
    }
}

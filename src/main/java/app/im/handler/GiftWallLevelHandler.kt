/*
 * Relays custom IM type 13: matchesMessage decodes customData as UTF-8 JSON into ImGiftWallLevel
 * and posts that object to the event bus as it is.
 */
package app.im.handler

import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.bean.im.reddot.ImGiftWallLevel
import eventbus.EventBusHelper
import im.filter.MessageFilter

/**
 * 礼物墙等级（IMType 13）：解析 [ImGiftWallLevel] 后 [EventBusHelper.post] 发出。
 */
class GiftWallLevelHandler : MessageFilter.FilterCallback {

    override fun matchesMessage(message: CloudIMMessage): Boolean {
        // A null or mismatched parse result ends here with true and no event.
        val imGiftWallLevel = app.im.JsonParser
            .parseJson(String(message.customData, Charsets.UTF_8), ImGiftWallLevel::class.java) as? ImGiftWallLevel
            ?: return true
        EventBusHelper.post(imGiftWallLevel)
        return true
    }

    override fun matchesType(type: Int): Boolean {
        return type == 13
    }
}

/*
 * Relays custom IM type 26: matchesMessage decodes customData as UTF-8 JSON into
 * ImRefreshDramaEntrance and posts that object unchanged to the event bus.
 */
package app.im.handler

import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.bean.im.reddot.ImRefreshDramaEntrance
import eventbus.EventBusHelper
import im.filter.MessageFilter

/**
 * 刷新短剧入口（IMType 26）：解析 [ImRefreshDramaEntrance] 后 [EventBusHelper.post] 发出。
 */
class RefreshDramaEntranceHandler : MessageFilter.FilterCallback {

    override fun matchesMessage(message: CloudIMMessage): Boolean {
        // Nothing is posted when the payload does not parse to ImRefreshDramaEntrance. The return
        // value is true either way.
        val imRefreshDramaEntrance = app.im.JsonParser
            .parseJson(String(message.customData, Charsets.UTF_8), ImRefreshDramaEntrance::class.java) as? ImRefreshDramaEntrance
            ?: return true
        EventBusHelper.post(imRefreshDramaEntrance)
        return true
    }

    override fun matchesType(type: Int): Boolean {
        return type == 26
    }
}

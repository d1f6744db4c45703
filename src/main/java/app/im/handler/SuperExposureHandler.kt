/*
 * Relays custom IM type 7: matchesMessage decodes customData as UTF-8 JSON into ImSuperExposure
 * and posts that object to the event bus as is.
 */
package app.im.handler

import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.bean.im.reddot.ImSuperExposure
import eventbus.EventBusHelper
import im.filter.MessageFilter

/**
 * 超级曝光（IMType 7）：解析 [ImSuperExposure] 后 [EventBusHelper.post] 发出。
 */
class SuperExposureHandler : MessageFilter.FilterCallback {

    override fun matchesMessage(message: CloudIMMessage): Boolean {
        // A null or mismatched parse result posts nothing and still returns true.
        val imSuperExposure = app.im.JsonParser
            .parseJson(String(message.customData, Charsets.UTF_8), ImSuperExposure::class.java) as? ImSuperExposure
            ?: return true
        EventBusHelper.post(imSuperExposure)
        return true
    }

    override fun matchesType(type: Int): Boolean {
        return type == 7
    }
}

/*
 * Handles type 14 messages by decoding the UTF-8 payload as ImCoinsUpdate and posting it on the
 * event bus. A payload that does not parse to that type is not posted, and true is returned either
 * way.
 */
package app.im.handler

import app.im.JsonParser
import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.bean.im.reddot.ImCoinsUpdate
import eventbus.EventBusHelper
import im.filter.MessageFilter.FilterCallback

class CoinsUpdateHandler : FilterCallback {
    override fun matchesType(type: Int): Boolean {
        return type == 14
    }

    override fun matchesMessage(message: CloudIMMessage): Boolean {
        val msg = String(message.customData, Charsets.UTF_8)
        val content = JsonParser.parseJson(msg, ImCoinsUpdate::class.java)
        if (content is ImCoinsUpdate) {
            EventBusHelper.post(content)
        }
        return true
    }

}

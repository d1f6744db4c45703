/*
 * Handles type 33 messages by decoding the UTF-8 payload as ImCallAndSayHiFreeStatusUpdate and
 * posting it on the event bus for subscribers.
 */
package app.im.handler

import app.im.JsonParser
import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.bean.im.reddot.ImCallAndSayHiFreeStatusUpdate
import eventbus.EventBusHelper
import im.filter.MessageFilter.FilterCallback

class CallSayHiStatusHandler : FilterCallback {
    override fun matchesType(type: Int): Boolean {
        return type == 33
    }

    override fun matchesMessage(message: CloudIMMessage): Boolean {
        // Null custom data ends handling early with true, the same result as a successful post or
        // a failed parse.
        val customData = message.customData ?: return true
        val msg = String(customData, Charsets.UTF_8)

        val content = JsonParser.parseJson(
            msg,
            ImCallAndSayHiFreeStatusUpdate::class.java
        )
        if (content is ImCallAndSayHiFreeStatusUpdate) {
            EventBusHelper.post(content)
        }
        return true
    }
}

/*
 * Handles type 31 messages by parsing the UTF-8 payload as ImChatAnchorTaskEntrance and posting it
 * on the event bus. The as? cast turns any other parse result into null, which skips the post;
 * true is always returned.
 */
package app.im.handler

import app.im.JsonParser
import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.bean.im.reddot.ImChatAnchorTaskEntrance
import eventbus.EventBusHelper
import im.filter.MessageFilter.FilterCallback

class ChatAnchorTaskHandler : FilterCallback {
    override fun matchesType(type: Int): Boolean {
        return type == 31
    }

    override fun matchesMessage(message: CloudIMMessage): Boolean {
        val msg = String(message.customData, Charsets.UTF_8)

        (JsonParser.parseJson(
            msg,
            ImChatAnchorTaskEntrance::class.java
        ) as? ImChatAnchorTaskEntrance)?.let {
            EventBusHelper.post(it)
        }
        return true
    }
}

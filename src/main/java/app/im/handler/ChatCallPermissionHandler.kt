/*
 * Handles type 29 messages by parsing the UTF-8 payload as ImChatCallPermission and posting it on
 * the event bus. The as? cast turns any other parse result into null, which skips the post; true
 * is always returned.
 */
package app.im.handler

import app.im.JsonParser
import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.bean.im.reddot.ImChatCallPermission
import eventbus.EventBusHelper
import im.filter.MessageFilter.FilterCallback

class ChatCallPermissionHandler : FilterCallback {
    override fun matchesType(type: Int): Boolean {
        return type == 29
    }

    override fun matchesMessage(message: CloudIMMessage): Boolean {
        val msg = String(message.customData, Charsets.UTF_8)

        (JsonParser.parseJson(
            msg,
            ImChatCallPermission::class.java
        ) as? ImChatCallPermission)?.let {
            EventBusHelper.post(it)
        }
        return true
    }
}

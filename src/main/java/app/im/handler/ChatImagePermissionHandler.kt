/*
 * Handles type 30 messages by parsing the UTF-8 payload as ImChatImagePermission and posting it on
 * the event bus. A result of any other type becomes null and is not posted, and true is always
 * returned.
 */
package app.im.handler

import app.im.JsonParser
import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.bean.im.reddot.ImChatImagePermission
import eventbus.EventBusHelper
import im.filter.MessageFilter.FilterCallback

class ChatImagePermissionHandler : FilterCallback {
    override fun matchesType(type: Int): Boolean {
        return type == 30
    }

    override fun matchesMessage(message: CloudIMMessage): Boolean {
        val msg = String(message.customData, Charsets.UTF_8)

        (JsonParser.parseJson(msg, ImChatImagePermission::class.java) as? ImChatImagePermission)?.let {
            EventBusHelper.post(it)
        }
        return true
    }
}

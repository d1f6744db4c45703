/*
 * Handles type 21 messages by parsing the UTF-8 payload as ImAction. The parse result is not used,
 * and true is returned whatever the payload holds.
 */
package app.im.handler

import app.im.JsonParser
import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.bean.im.reddot.ImAction
import im.filter.MessageFilter.FilterCallback

class SilentMessageHandler : FilterCallback {
    override fun matchesType(type: Int): Boolean {
        return type == 21
    }

    override fun matchesMessage(message: CloudIMMessage): Boolean {
        val msg = String(message.customData, Charsets.UTF_8)
        JsonParser.parseJson(msg, ImAction::class.java)
        return true
    }
}

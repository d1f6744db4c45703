/*
 * Handles type 24 messages. The UTF-8 payload is parsed as ImChangeTabMode and posted on the event
 * bus only when the parse yields that type, and true is returned in all cases.
 */
package app.im.handler

import app.im.JsonParser
import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.bean.im.reddot.ImChangeTabMode
import eventbus.EventBusHelper
import im.filter.MessageFilter.FilterCallback

class ChangeTabModeHandler : FilterCallback {
    override fun matchesType(type: Int): Boolean {
        return type == 24
    }

    override fun matchesMessage(message: CloudIMMessage): Boolean {
        val msg = String(message.customData, Charsets.UTF_8)

        (JsonParser.parseJson(msg, ImChangeTabMode::class.java) as? ImChangeTabMode)?.let {
            EventBusHelper.post(it)
        }
        return true
    }
}

/*
 * Handles type 17 messages by decoding the UTF-8 payload as ImEntranceMenu and posting it on the
 * event bus. A payload that does not parse to that type is not posted, and true is returned in
 * both cases.
 */
package app.im.handler

import app.im.JsonParser
import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.bean.im.reddot.ImEntranceMenu
import eventbus.EventBusHelper
import im.filter.MessageFilter.FilterCallback

class EntranceMenuHandler : FilterCallback {
    override fun matchesType(type: Int): Boolean {
        return type == 17
    }

    override fun matchesMessage(message: CloudIMMessage): Boolean {
        val msg = String(message.customData, Charsets.UTF_8)
        val content = JsonParser.parseJson(msg, ImEntranceMenu::class.java)
        if (content is ImEntranceMenu) {
            EventBusHelper.post(content)
        }
        return true
    }

}

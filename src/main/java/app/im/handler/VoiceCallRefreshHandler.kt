/*
 * Handles type 11 messages by decoding the UTF-8 payload as ImRefreshVoiceCall and posting it on
 * the event bus. A payload of any other shape is not posted, and true is returned either way.
 */
package app.im.handler

import app.im.JsonParser
import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.bean.im.reddot.ImRefreshVoiceCall
import eventbus.EventBusHelper
import im.filter.MessageFilter.FilterCallback

class VoiceCallRefreshHandler : FilterCallback {
    override fun matchesType(type: Int): Boolean {
        return type == 11
    }

    override fun matchesMessage(message: CloudIMMessage): Boolean {
        val msg = String(message.customData, Charsets.UTF_8)
        val content = JsonParser.parseJson(msg, ImRefreshVoiceCall::class.java)
        if (content is ImRefreshVoiceCall) {
            EventBusHelper.post(content)
        }
        return true
    }
}

/*
 * Handles type 28 messages by decoding the UTF-8 payload as ImAiChatSuggestion and posting it on
 * the event bus. A payload that fails to parse is not posted, and true is returned either way.
 */
package app.im.handler

import app.im.JsonParser
import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.bean.im.reddot.ImAiChatSuggestion
import eventbus.EventBusHelper
import im.filter.MessageFilter.FilterCallback

class AiChatSuggestionHandler: FilterCallback {
    override fun matchesType(type: Int): Boolean {
        return type == 28
    }

    override fun matchesMessage(message: CloudIMMessage): Boolean {
        val msg = String(message.customData, Charsets.UTF_8)
        val content = JsonParser.parseJson(msg, ImAiChatSuggestion::class.java)
        if (content is ImAiChatSuggestion) {
            EventBusHelper.post(content)
        }
        return true
    }
}

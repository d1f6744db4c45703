/*
 * Handles type 15 messages by forwarding an analytics event described in the JSON payload to
 * AnalyticsTracker.
 */
package app.im.handler

import app.im.JsonParser
import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.bean.im.reddot.FirebaseEvent
import im.filter.MessageFilter.FilterCallback
import analytics.AnalyticsTracker

class FirebaseEventHandler : FilterCallback {
    override fun matchesType(type: Int): Boolean {
        return type == 15
    }

    override fun matchesMessage(message: CloudIMMessage): Boolean {
        val msg = String(message.customData, Charsets.UTF_8)
        val content = JsonParser.parseJson(msg, FirebaseEvent::class.java)
        if (content is FirebaseEvent) {
            // Only a non-null, non-empty event name is logged. Value and currency are passed
            // through as parsed, and any other payload is ignored, with true still returned.
            content.eventName?.let {
                if (it.isNotEmpty()) {
                    AnalyticsTracker.logEvent(it, content.value, content.currency)
                }
            }
        }
        return true
    }
}

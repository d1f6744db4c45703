/*
 * Relays custom IM type 18: matchesMessage decodes customData as UTF-8 JSON into ImSalvageLog and
 * posts the parsed object to the event bus.
 */
package app.im.handler

import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.bean.im.reddot.ImSalvageLog
import eventbus.EventBusHelper
import im.filter.MessageFilter

/**
 * 打捞日志（IMType 18）：解析 [ImSalvageLog] 后 [EventBusHelper.post] 发出。
 */
class SalvageLogHandler : MessageFilter.FilterCallback {

    override fun matchesMessage(message: CloudIMMessage): Boolean {
        // A null or mismatched parse result skips the post and still returns true.
        val imSalvageLog = app.im.JsonParser
            .parseJson(String(message.customData, Charsets.UTF_8), ImSalvageLog::class.java) as? ImSalvageLog
            ?: return true
        EventBusHelper.post(imSalvageLog)
        return true
    }

    override fun matchesType(type: Int): Boolean {
        return type == 18
    }
}

/*
 * Decides whether an IM message passes a filter in two stages. Subclasses first accept or reject
 * customArg1 through isTypeAllowed. A type is then derived and passed, together with the message,
 * to matchesType. A null message, a rejected argument, a payload that fails to parse, or any
 * thrown exception gives false.
 */
package im.filter

import app.json.JsonHelper
import app.monitor.CrashReporter
import com.google.protobuf.InvalidProtocolBufferException
import com.live.honey.bean.im.CloudIMMessage

abstract class MessageFilter {
    fun filterMessage(message: CloudIMMessage?): Boolean {
        if (message == null) return false
        //check first
        if (!isTypeAllowed(message.customArg1)) {
            return false
        }

        try {
            val customArg = message.customArg1
            val type: Int
            // When customArg1 is 9, payload parsing is skipped and the type is 0. Otherwise the
            // type comes from the "type" field of customData, read as UTF-8 JSON, so {"type":3}
            // gives 3.
            if (customArg == 9) {
                type = 0
            } else {
                val jsonHelper = JsonHelper.getInstance()
                val content = String(message.customData, Charsets.UTF_8)
                val jsonObject = jsonHelper.parseObject(content)
                if (jsonObject == null) {
                    return false
                }
                type = jsonObject.get("type").asInt
            }
            if (!matchesType(message, type)) {
                return false
            }
            return true
        } catch (e: Exception) {
            // Exceptions from parsing or from matchesType are logged and reported here, and
            // filterMessage then returns false instead of throwing.
            e.printStackTrace()
            CrashReporter.instance.recordException(e)
        }
        return false
    }

    /**
     * This may throw InvalidProtocolBufferException, which filterMessage catches.
     */
    @Throws(InvalidProtocolBufferException::class)
    abstract fun matchesType(message: CloudIMMessage, type: Int): Boolean
    abstract fun isTypeAllowed(type: Int): Boolean

    interface FilterCallback {
        fun matchesMessage(message: CloudIMMessage): Boolean
        fun matchesType(type: Int): Boolean
    }
}

/*
 * Handles six message types by parsing a shared ImBaseTypeData payload, raising a stored red-dot
 * flag for two of its subtypes, and then posting the payload on the event bus. Every message
 * returns true.
 */
package app.im.handler

import app.im.JsonParser
import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.bean.im.ImBaseTypeData
import com.live.honey.util.PreferenceKeys
import com.welvavik.core.util.utilcode.util.SPUtils
import eventbus.EventBusHelper
import im.filter.MessageFilter.FilterCallback

class BaseTypeHandler : FilterCallback {
    override fun matchesType(type: Int): Boolean {
        return type == 1 ||
                type == 2 ||
                type == 6 ||
                type == 9 ||
                type == 16 ||
                type == 25
    }

    override fun matchesMessage(message: CloudIMMessage): Boolean {
        val msg = String(message.customData, Charsets.UTF_8)

        val content = JsonParser.parseJson(msg, ImBaseTypeData::class.java)
        if (content is ImBaseTypeData) {
            // Switches on the payload's own type field: 1 sets the friend red dot and 2 the
            // follower red dot, while any other value, such as 6, only reaches the post below.
            when (content.type) {
                1 -> {
                    SPUtils.getInstance().put(PreferenceKeys.FRIEND_RED_DOT, true)
                }

                2 -> {
                    SPUtils.getInstance().put(PreferenceKeys.FOLLOWER_RED_DOT, true)
                }
            }
            EventBusHelper.post(content)
        }
        return true
    }
}

/*
 * Handles custom IM type 19: matchesMessage reads the message's customData bytes as UTF-8 JSON
 * into an ImAction and hands its action to FirstChargeManager.
 */
package app.im.handler

import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.bean.im.reddot.ImAction
import im.filter.MessageFilter

/**
 * action 消息（IMType 19）：解析 [ImAction] 后把其 action 交给
 * [invite.FirstChargeManager.saveFirstChargePackage]。
 *
 * - [matchesMessage] 总是返回 true。
 */
class ActionHandler : MessageFilter.FilterCallback {

    override fun matchesMessage(message: CloudIMMessage): Boolean {
        // When parsing gives null or something other than an ImAction, nothing is saved and the
        // method still returns true.
        val imAction = app.im.JsonParser
            .parseJson(String(message.customData, Charsets.UTF_8), ImAction::class.java) as? ImAction
            ?: return true
        invite.FirstChargeManager.saveFirstChargePackage(imAction.action)
        return true
    }

    override fun matchesType(type: Int): Boolean {
        return type == 19
    }
}

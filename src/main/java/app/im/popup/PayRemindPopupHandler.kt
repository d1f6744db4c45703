/*
 * Matches type 21 messages, then decodes their JSON payload into PayRemindPopupData and shows its
 * popup.
 */
package app.im.popup

import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.bean.im.alert.PayRemindPopupData
import app.im.JsonParser
import alert.PopupManager
import im.filter.MessageFilter

class PayRemindPopupHandler : MessageFilter.FilterCallback {

    override fun matchesType(type: Int): Boolean =
        type == 21

    /**
     * When the payload is unreadable as PayRemindPopupData, the method returns true at once
     * without displaying anything.
     */
    override fun matchesMessage(message: CloudIMMessage): Boolean {
        val json = String(message.customData)
        val entity = JsonParser.parseJson(json, PayRemindPopupData::class.java) as? PayRemindPopupData
            ?: return true
        PopupManager.showPopup(entity.popup)
        return true
    }
}

/*
 * Filter callback for IM type 17. It reads customData as RoomJoinPopupData and passes its popup to
 * PopupManager.
 */
package app.im.popup

import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.bean.im.alert.RoomJoinPopupData
import app.im.JsonParser
import alert.PopupManager
import im.filter.MessageFilter

class RoomJoinPopupHandler : MessageFilter.FilterCallback {

    override fun matchesType(type: Int): Boolean =
        type == 17

    /**
     * A null or mistyped parse result short-circuits to true, with no popup.
     */
    override fun matchesMessage(message: CloudIMMessage): Boolean {
        val json = String(message.customData)
        val entity = JsonParser.parseJson(json, RoomJoinPopupData::class.java) as? RoomJoinPopupData
            ?: return true
        PopupManager.showPopup(entity.popup)
        return true
    }
}

/*
 * Claims type 9 messages for the filter. It parses their custom JSON payload as
 * EditProfilePopupData and shows the contained popup.
 */
package app.im.popup

import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.bean.im.alert.EditProfilePopupData
import app.im.JsonParser
import alert.PopupManager
import im.filter.MessageFilter

class EditProfilePopupHandler : MessageFilter.FilterCallback {

    override fun matchesType(type: Int): Boolean =
        type == 9

    /**
     * The return value is true whether or not the payload parses, so this handler never declines a
     * type 9 message.
     */
    override fun matchesMessage(message: CloudIMMessage): Boolean {
        val json = String(message.customData)
        val entity = JsonParser.parseJson(json, EditProfilePopupData::class.java) as? EditProfilePopupData
            ?: return true
        PopupManager.showPopup(entity.popup)
        return true
    }
}

/*
 * Reacts to IM messages of type 3. It parses the custom payload as AppVersionUpgradePopupData and
 * shows the popup it carries through PopupManager.
 */
package app.im.popup

import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.bean.im.alert.AppVersionUpgradePopupData
import app.im.JsonParser
import alert.PopupManager
import im.filter.MessageFilter

class AppVersionUpgradePopupHandler : MessageFilter.FilterCallback {

    override fun matchesType(type: Int): Boolean =
        type == 3

    /**
     * If the JSON does not produce an AppVersionUpgradePopupData, the method still returns true
     * and no popup is shown.
     */
    override fun matchesMessage(message: CloudIMMessage): Boolean {
        val json = String(message.customData)
        val entity = JsonParser.parseJson(json, AppVersionUpgradePopupData::class.java) as? AppVersionUpgradePopupData
            ?: return true
        PopupManager.showPopup(entity.popup)
        return true
    }
}

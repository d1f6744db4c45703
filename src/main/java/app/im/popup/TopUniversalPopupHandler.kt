/*
 * Handles type 8 messages. It decodes customData into TopUniversalPopupData and runs
 * shouldSkipPopup before showing the popup. That check reads live state from ConnectManager,
 * ScreenFloatManager and GreetFoldManager, so the same message can be shown or dropped depending
 * on the current call, float window and fold switch.
 */
package app.im.popup

import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.bean.im.alert.TopUniversalPopupData
import com.live.honey.live.component.voiceConnection.media.ConnectManager
import com.live.honey.live.floatWindow.screenFloatWindow.ScreenFloatManager
import com.live.honey.module.message.greetfold.GreetFoldManager
import app.im.JsonParser
import alert.PopupManager
import im.filter.MessageFilter

class TopUniversalPopupHandler : MessageFilter.FilterCallback {

    override fun matchesType(type: Int): Boolean =
        type == 8

    /**
     * Both a failed parse and a suppressed popup return true, so the message counts as handled
     * either way.
     */
    override fun matchesMessage(message: CloudIMMessage): Boolean {
        val json = String(message.customData)
        val entity = JsonParser.parseJson(json, TopUniversalPopupData::class.java) as? TopUniversalPopupData
            ?: return true
        if (shouldSkipPopup(entity)) {
            return true
        }
        PopupManager.showPopup(entity.popup)
        return true
    }

    // Sub types 0..2 are suppressed while in a room without the float window; 0 and 1 also while greet folding is on.
    fun shouldSkipPopup(data: TopUniversalPopupData): Boolean {
        val inRoom = ConnectManager.getConnectManager().isInRoom
        val showFloat = ScreenFloatManager.getInstance().isShowFloat
        // For example, in a room with the float window hidden, subType 2 is silent but subType 3
        // is not; a null popup makes every subType test false.
        val isSilentPopup =
            inRoom && !showFloat && (data.popup?.subType == 0 || data.popup?.subType == 1 || data.popup?.subType == 2)
        if (GreetFoldManager.isFoldSwitchOn()) {
            // With folding on, subType 0 or 1 is skipped even outside a room, while subType 2 is
            // still skipped only in the silent room case.
            return isSilentPopup || data.popup?.subType == 0 || data.popup?.subType == 1
        }
        return isSilentPopup
    }
}

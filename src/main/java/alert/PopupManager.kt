package alert

import eventbus.EventBusHelper

/**
 * Hands the popup data of an IM message to the screen that shows it: the data is posted on the
 * event bus, where the global dialog helper subscribes to each popup data type. Null is dropped.
 */
object PopupManager {

    fun showPopup(popup: Any?) {
        if (popup != null) {
            EventBusHelper.post(popup)
        }
    }
}

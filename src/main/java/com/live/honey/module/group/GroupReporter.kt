/*
 * Sends three group-chat tracking events through BaseTracker.send. Each public method names one
 * event and fills its ArrayMap of parameters in a callback through a private helper. Int arguments
 * are stored as strings.
 */
package com.live.honey.module.group

import android.util.ArrayMap
import tracker.BaseTracker

object GroupReporter : BaseTracker() {

    fun reportDoNotDisturbClick(actionType: Int?, actionResult: Int?) {
        send("click_groupchat_donotdisturb") {
            putDoNotDisturbParams(actionType, actionResult, it)
        }
    }

    fun reportPopupShown(actionType: Int) {
        send("show_groupchat_pop") {
            putPopupParams(actionType, it)
        }
    }

    fun reportInviteStatus(actionType: Int?) {
        send("status_groupchat_invite") {
            putInviteParams(actionType, it)
        }
    }

    /**
     * A null argument is stored as a null value, so the key is still present in the map.
     */
    private fun putDoNotDisturbParams(actionType: Int?, actionResult: Int?, params: ArrayMap<String, Any?>) {
        params["action_type"] = actionType?.toString()
        params["action_result"] = actionResult?.toString()
    }

    private fun putPopupParams(actionType: Int, params: ArrayMap<String, Any?>) {
        params["action_type"] = actionType.toString()
    }

    private fun putInviteParams(actionType: Int?, params: ArrayMap<String, Any?>) {
        params["action_type"] = actionType?.toString()
    }
}

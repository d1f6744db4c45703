/*
 * Sends a click_update event through BaseTracker's send, with the action type converted to a
 * string under action_type.
 */
package com.live.honey.module.dialog

import android.util.ArrayMap
import tracker.BaseTracker

/**
 * 打点上报：更新弹窗-点击上报（click_update）
 */
object ClickUpdateTracker : BaseTracker() {

    /**
     * 上报按钮的操作类型
     */
    fun trackAction(actionType: Int) {
        send("click_update", ArrayMap<String, Any?>().apply {
            this["action_type"] = actionType.toString()
        })
    }
}

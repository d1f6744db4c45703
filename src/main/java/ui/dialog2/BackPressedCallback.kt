/*
 * Handles back presses for the BaseDialog that registers it on its dispatcher. It is created
 * enabled, so the dispatcher routes presses here first. When the dialog is at least CREATED, it
 * disables itself and re-dispatches, so the next enabled callback handles the press.
 */
package ui.dialog2

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle

import app.logging2.LogLevel
import app.logging2.LogModule
import app.logging2.TrackerRegistry

class BackPressedCallback constructor(@JvmField val dialog: BaseDialog) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val currentState = dialog.lifecycle.currentState
        // In INITIALIZED or DESTROYED state, the press is consumed here with only a debug log.
        val canBackPressed = currentState.isAtLeast(Lifecycle.State.CREATED)
        TrackerRegistry.forModule(LogModule.WIDGET).tag("Ui_DialogWeak")
            .log(LogLevel.DEBUG, "onBackPressed: currentState=$currentState, canBackPressed=$canBackPressed, $this@BaseDialog")
        if (canBackPressed) {
            try {
                // 先禁用自身, 再交给 dispatcher 中的其他回调处理返回事件
                isEnabled = false
                // Without the isEnabled = false step above, this re-dispatch would reach this same
                // callback again.
                dialog.onBackPressedDispatcher.onBackPressed()
            } catch (e: Exception) {
                TrackerRegistry.forModule(LogModule.WIDGET).tag("Ui_DialogWeak")
                    .log(LogLevel.ERROR, "onBackPressed: $e")
            }
        }
    }
}

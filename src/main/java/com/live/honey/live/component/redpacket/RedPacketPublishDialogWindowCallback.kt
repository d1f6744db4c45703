package com.live.honey.live.component.redpacket

import android.view.MotionEvent
import android.view.View
import android.view.Window
import androidx.appcompat.view.WindowCallbackWrapper
import com.welvavik.core.util.utilcode.util.KeyboardUtils

/**
 * Window callback that, on touch down, lets [KeyboardUtils] hide the keyboard of the focused view
 * and clears its focus.
 */
class RedPacketPublishDialogWindowCallback(
    callback: Window.Callback,
    private val window: Window
) : WindowCallbackWrapper(callback) {
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Only touch-down is checked, so moves and lifts never clear focus.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val focusedView: View? = window.currentFocus
            if (focusedView != null && KeyboardUtils.isTouchOutsideView(focusedView, event)) {
                KeyboardUtils.hideSoftInput(focusedView)
                focusedView.clearFocus()
            }
        }
        // The event is passed on in every case, even after focus is cleared, so the touch still
        // reaches its target view.
        return super.dispatchTouchEvent(event)
    }
}

/*
 * Passes every toolbar touch event to the gesture detector and returns true, so the toolbar
 * consumes each event.
 */
package com.live.honey.module.message.focus.ui

import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat

class FocusListTouchListener(private val gestureDetector: GestureDetectorCompat) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        return true
    }
}

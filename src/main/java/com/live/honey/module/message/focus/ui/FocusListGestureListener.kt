/*
 * Handles gestures on the toolbar. A double tap scrolls every visible, resumed BaseListFragment in
 * the activity to the top, and a single tap up is forwarded as a click on the view.
 */
package com.live.honey.module.message.focus.ui

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.live.honey.base.ktx.BaseListFragment

class FocusListGestureListener(
    private val view: View,
    private val activity: FocusListActivity
) : GestureDetector.SimpleOnGestureListener() {

    override fun onDoubleTap(e: MotionEvent): Boolean {
        val toolbar = view as Toolbar
        activity.getFragments2().forEach { fragment ->
            (fragment as? BaseListFragment<*>)?.let {
                if (it.isVisible && it.isResumed) it.scrollTop()
            }
        }
        return true
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        view.performClick()
        return true
    }
}

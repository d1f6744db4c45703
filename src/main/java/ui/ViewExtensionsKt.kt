/*
 * Adds View helpers that hit-test a touch in screen coordinates and set click listeners that
 * ignore rapid repeat taps, one of which also dims the view while it is pressed.
 */
package ui

import android.annotation.SuppressLint
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View

/**
 * Bounds are inclusive on every edge, so with the view at screen x 100 and width 50, a rawX of 150
 * counts as inside.
 */
internal fun View.isEventInside(event: MotionEvent): Boolean {
    val location = IntArray(2)
    getLocationOnScreen(location)
    val left = location[0]
    val top = location[1]
    val right = left + width
    val bottom = top + height
    return event.rawX >= left &&
        event.rawY >= top &&
        event.rawX <= right &&
        event.rawY <= bottom
}
/**
 * 防抖点击扩展，距上次点击处理完成 500ms 内的点击会被忽略
 *
 * @param onClick 点击回调
 */
fun View.setDebouncedClickListener(
    onClick: (View) -> Unit
) {
    // Both values are captured by this one listener, so each call starts with fresh state.
    var isProcessing = false
    var lastClickTime = 0L

    setOnClickListener {
        val currentTime = SystemClock.elapsedRealtime()
        // The gap counts from when the previous onClick finished: if it ended at 1000 ms, a click
        // at 1500 is ignored and one at 1501 runs. The flag also blocks clicks raised while
        // onClick is still running.
        if (isProcessing ||
            currentTime - lastClickTime <= 500
        ) return@setOnClickListener
        isProcessing = true
        try {
            onClick.invoke(this)
        } finally {
            lastClickTime = SystemClock.elapsedRealtime()
            isProcessing = false
        }
    }
}

/**
 * Uses the same debounce as above, plus a touch listener that sets alpha to 0.7 on down and back
 * to 1 on up or cancel. Returning false lets the view's own handling still deliver the click.
 */
@SuppressLint("ClickableViewAccessibility")
fun View.setDebouncedClickWithTouchFeedback(
    onClick: (View) -> Unit
) {
    var isProcessing = false
    var lastClickTime = 0L

    setOnClickListener {
        val currentTime = SystemClock.elapsedRealtime()
        if (isProcessing ||
            currentTime - lastClickTime <= 500
        ) return@setOnClickListener
        isProcessing = true
        try {
            onClick.invoke(this)
        } finally {
            lastClickTime = SystemClock.elapsedRealtime()
            isProcessing = false
        }
    }

    setOnTouchListener { view, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> view.alpha = 0.7f
            MotionEvent.ACTION_UP -> view.alpha = 1f
            MotionEvent.ACTION_CANCEL -> view.alpha = 1f
        }
        false
    }
}

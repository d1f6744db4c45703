package viewext

import android.os.SystemClock
import android.view.View

/**
 * Sets a click listener that ignores taps arriving within [interval] ms of the last accepted one,
 * so a double tap opens a screen or picker only once.
 */
fun View.onSingleClick(interval: Long = 500L, action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= interval) {
            lastClick = now
            action(view)
        }
    }
}

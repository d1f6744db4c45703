package listener

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Touch listener that turns a press into a click: a press reports onTouchStateChanged(view, true),
 * its end reports false, and a release inside the view also reports onClick. With scaleOnPress the
 * view shrinks a little while pressed.
 */
abstract class ClickTouchListener(private val scaleOnPress: Boolean) : View.OnTouchListener {

    abstract fun onClick(view: View?)

    abstract fun onTouchStateChanged(view: View?, enable: Boolean)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        when (event?.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                setPressedScale(view, PRESSED_SCALE)
                onTouchStateChanged(view, true)
            }

            MotionEvent.ACTION_UP -> {
                setPressedScale(view, 1f)
                onTouchStateChanged(view, false)
                if (view != null && event.x >= 0 && event.y >= 0 && event.x <= view.width && event.y <= view.height) {
                    onClick(view)
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                setPressedScale(view, 1f)
                onTouchStateChanged(view, false)
            }
        }
        return true
    }

    private fun setPressedScale(view: View?, scale: Float) {
        if (scaleOnPress && view != null) {
            view.scaleX = scale
            view.scaleY = scale
        }
    }

    private companion object {
        const val PRESSED_SCALE = 0.9f
    }
}

package app.text

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView
import app.logging2.LogLevel
import app.logging2.LogModule
import app.logging2.TrackerRegistry

internal object LinkMovementMethodCompat : LinkMovementMethod() {
  override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
    val action = event.action

    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
      var x = event.x.toInt()
      var y = event.y.toInt()

      // Map the touch point into layout coordinates: remove padding first, then add scroll, before
      // the line lookup.
      x -= widget.totalPaddingLeft
      y -= widget.totalPaddingTop

      x += widget.scrollX
      y += widget.scrollY

      val offset = try {
        val layout = widget.layout
        val line = layout.getLineForVertical(y)
        // Returning false on a flagged line leaves the event unhandled and never calls
        // getOffsetForHorizontal.
        if (TextOffsetSkipChecker.shouldSkipLine(layout, line)) {
          TrackerRegistry.getInstance(LogModule.WIDGET).apply {
            tag("LinkMovementMethodCompat")
            log(LogLevel.INFO, "shouldSkipGetOffsetForHorizontal")
          }
          return false
        }

        layout.getOffsetForHorizontal(line, x.toFloat())
      } catch (e: ArrayIndexOutOfBoundsException) {
        TrackerRegistry.getInstance(LogModule.WIDGET).apply {
          tag("LinkMovementMethodCompat")
          log(LogLevel.ERROR, "e: ${e.message}")
        }
        return false
      } catch (e: Exception) {
        TrackerRegistry.getInstance(LogModule.WIDGET).apply {
          tag("LinkMovementMethodCompat")
          log(LogLevel.ERROR, "e: ${e.message}")
        }
        return false
      }

      val links = buffer.getSpans(offset, offset, ClickableSpan::class.java)

      // A DOWN over a link is consumed here. An UP falls through to super, which handles the link
      // click.
      if (!links.isEmpty() && (action == MotionEvent.ACTION_DOWN)) {
        return true
      }
    }
    return super.onTouchEvent(widget, buffer, event)
  }
}

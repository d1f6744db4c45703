package com.elmelin.hiui.textview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewStructure
import androidx.appcompat.widget.AppCompatTextView
import app.logging2.LogLevel
import app.logging2.LogModule
import app.logging2.TrackerRegistry
import app.text.TextOffsetSkipChecker
import com.live.honeylite.R
import ui.TypefaceLoader

/**
 * Drop-in replacement for [AppCompatTextView] with optional bundled-font switching via
 * the R.styleable.TypeCompatTextView_typeFont attribute.
 *
 * Provides crash-resilient draw / layout-pipeline overrides and a pre-API-33
 * touch handling workaround.
 */
open class TypeCompatTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * The attribute defaults to 3 when unset, and the value goes to switchTypeface unchanged.
     */
    private fun initConfig(context: Context, attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.TypeCompatTextView)
        val type = ta.getInt(R.styleable.TypeCompatTextView_typeFont, 3)
        // The array is recycled right after the single read and is not touched afterwards.
        ta.recycle()
        switchTypeface(context, type)
        textDirection = TEXT_DIRECTION_LOCALE
    }

    /**
     * Delegates to [AppCompatTextView.onDraw], logging and swallowing any
     * `IndexOutOfBoundsException` thrown during the draw cycle.
     */
    public override fun onDraw(canvas: Canvas) {
        try {
            super.onDraw(canvas)
        } catch (e: IndexOutOfBoundsException) {
            TrackerRegistry.getTracker(LogModule.WIDGET).apply {
                tag = TAG
                log(LogLevel.DEBUG, "onDraw: $e")
            }
        }
    }

    /**
     * Returning true after a caught exception lets the current draw pass proceed instead of
     * cancelling it.
     */
    override fun onPreDraw(): Boolean = try {
        super.onPreDraw()
    } catch (e: IndexOutOfBoundsException) {
        TrackerRegistry.getTracker(LogModule.WIDGET).apply {
            tag = TAG
            log(LogLevel.DEBUG, "onPreDraw: $e")
        }
        true
    }

    override fun onProvideAutofillStructure(structure: ViewStructure?, flags: Int) {
        try {
            super.onProvideAutofillStructure(structure, flags)
        } catch (e: IndexOutOfBoundsException) {
            TrackerRegistry.getTracker(LogModule.WIDGET).apply {
                tag = TAG
                log(LogLevel.DEBUG, "onProvideAutofillStructure: $e")
            }
        }
    }

    /**
     * Pre-API-33 touch handler that skips [android.text.Layout.getOffsetForHorizontal]
     * for lines that [TextOffsetSkipChecker] flags.
     *
     * API 33+ delegates to [TextView.onTouchEvent] directly.
     *
     * @param event the incoming touch event
     * @return `false` when the touch was skipped or failed, otherwise the result of
     * the superclass handler
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // API 33 and up skip the line check completely and go straight to the superclass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return super.onTouchEvent(event)
        }
        val action = event?.action
        // Only DOWN and UP are checked. MOVE, CANCEL and a null event fall through to the
        // superclass.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            try {
                // The !! cannot fail here, because a non-null action implies a non-null event. A
                // null layout throws, and the catch below turns that into a dropped touch.
                val line = layout.getLineForVertical(event!!.y.toInt())
                if (TextOffsetSkipChecker.shouldSkipLine(layout, line)) {
                    TrackerRegistry.getTracker(LogModule.WIDGET).apply {
                        tag = TAG
                        log(LogLevel.INFO, "shouldSkipGetOffsetForHorizontal")
                    }
                    // With no movement method the superclass still handles the touch. Otherwise
                    // false is returned, so neither the superclass nor the movement method sees
                    // this DOWN or UP.
                    if (movementMethod == null) {
                        return super.onTouchEvent(event)
                    }
                    return false
                }
            } catch (e: ArrayIndexOutOfBoundsException) {
                TrackerRegistry.getTracker(LogModule.WIDGET).apply {
                    tag = TAG
                    log(LogLevel.ERROR, "e: ${e.message}")
                }
                return false
            } catch (e: Exception) {
                TrackerRegistry.getTracker(LogModule.WIDGET).apply {
                    tag = TAG
                    log(LogLevel.ERROR, "e: ${e.message}")
                }
                return false
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Wraps [TextView.performLongClick] so that exceptions thrown by the framework
     * cannot bubble up to the host app.
     *
     * @return the superclass result, or `false` when the framework threw an exception.
     */
    override fun performLongClick(): Boolean = try {
        super.performLongClick()
    } catch (e: Exception) {
        TrackerRegistry.getTracker(LogModule.WIDGET).apply {
            tag = TAG
            log(LogLevel.ERROR, "performLongClick: $e")
        }
        false
    }

    /**
     * Load the bundled font for [type] via [TypefaceLoader] and apply it to this view.
     * Any bold/italic style flags on the current typeface are preserved by
     * re-applying them after the swap.
     *
     * @param context the context used to load the font
     * @param type the font type value
     */
    fun switchTypeface(context: Context, type: Int) {
        // The style is read before the swap because assigning typeface replaces it. A null
        // typeface counts as style 0.
        val style = typeface?.style ?: 0
        val targetTypeface = TypefaceLoader.getBundledTypeface(context, type, typeface)
        // A non-zero style is reapplied on top of the loaded font. A null result from the loader
        // clears the typeface.
        this.typeface = if (targetTypeface != null && style != 0) {
            Typeface.create(targetTypeface, style)
        } else {
            targetTypeface
        }
    }

    companion object {
        private const val TAG = "TypeCompatTextView"
    }

    init {
        initConfig(context, attrs)
    }
}

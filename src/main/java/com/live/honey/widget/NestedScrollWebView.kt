/*
 * A web view that acts as a nested-scrolling child. On each touch move it first offers the
 * vertical delta to the parent, lets the web view scroll what is left, and then reports the rest
 * back to the parent. Every NestedScrollingChild2 call and the older overloads go to one
 * NestedScrollingChildHelper. onTouchEvent keeps lastMotionY, eventOffsetY and nestedScrollOffset
 * across the events of one gesture. ACTION_DOWN resets both offsets, so they only hold for
 * gestures that start with a down.
 */
package com.live.honey.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.view.NestedScrollingChild2
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat
import com.welvavik.core.xwebview.XWebView

class NestedScrollWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): XWebView(context, attrs, defStyleAttr), NestedScrollingChild2 {

    /**
     * Holds the nested-scroll state; the enabled flag, the parent and the dispatches all go
     * through it.
     */
    private val childHelper: NestedScrollingChildHelper = NestedScrollingChildHelper(this)
    private var lastMotionY: Int = 0
    /**
     * Reused on every move instead of allocating; index 1 holds the vertical value.
     */
    private val scrollOffset = IntArray(2)
    private val scrollConsumed = IntArray(2)
    // Offset applied to incoming events after the parent moved this view
    private var eventOffsetY = 0
    /**
     * Total the parent has taken during this gesture; it is added to the copied event's y before
     * the web view sees it.
     */
    private var nestedScrollOffset = 0

    init {
        // Goes through the overridden setter, so it enables nested scrolling on the helper.
        isNestedScrollingEnabled = true
    }

    override fun dispatchNestedPreScroll(
        dx: Int,
        dy: Int,
        consumed: IntArray?,
        offsetInWindow: IntArray?,
        type: Int
    ): Boolean = childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?,
        type: Int
    ): Boolean =
        childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type)

    override fun startNestedScroll(axes: Int, type: Int): Boolean =
        childHelper.startNestedScroll(axes, type)

    override fun stopNestedScroll(type: Int) =  childHelper.stopNestedScroll(type)

    override fun hasNestedScrollingParent(type: Int): Boolean =
        childHelper.hasNestedScrollingParent(type)


    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean =
        childHelper.dispatchNestedFling(velocityX, velocityY, consumed)

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean =
        childHelper.dispatchNestedPreFling(velocityX, velocityY)

    override fun dispatchNestedPreScroll(
        dx: Int,
        dy: Int,
        consumed: IntArray?,
        offsetInWindow: IntArray?
    ): Boolean = childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?
    ): Boolean =
        childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow)

    override fun hasNestedScrollingParent(): Boolean =
        childHelper.hasNestedScrollingParent()

    override fun isNestedScrollingEnabled(): Boolean =
        childHelper.isNestedScrollingEnabled

    override fun onTouchEvent(event: MotionEvent): Boolean {
        var result = false
        // Changes a copy so that shifting coordinates does not alter the caller's event; the copy
        // is recycled at the end.
        val trackedEvent = MotionEvent.obtain(event)
        val action = trackedEvent.actionMasked

        if (action == MotionEvent.ACTION_DOWN) {
            eventOffsetY = 0
            nestedScrollOffset = 0
        }
        // y comes from the original unshifted event, so deltas are measured in the view's raw
        // coordinates.
        val y: Int = event.y.toInt()
        trackedEvent.offsetLocation(0f, eventOffsetY.toFloat())
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                lastMotionY = y
                result = super.onTouchEvent(trackedEvent)
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH)
            }
            MotionEvent.ACTION_MOVE -> {
                // Positive when the finger moves up; for example, last 500 and y 470 give 30.
                var deltaY = (lastMotionY - y)
                if (this.dispatchNestedPreScroll(
                        0,
                        deltaY,
                        scrollConsumed,
                        this.scrollOffset,
                        ViewCompat.TYPE_TOUCH
                    )
                ) {
                    // If the parent takes 10 of 30, 20 is left for the web view and
                    // nestedScrollOffset grows by 10.
                    deltaY -= scrollConsumed[1]
                    nestedScrollOffset += scrollConsumed[1]
                    eventOffsetY += this.scrollOffset[1]
                }
                // Removes how far the parent moved this view on screen, so that movement is not
                // counted again on the next move.
                lastMotionY = y - scrollOffset[1]
                val oldY = this.scrollY
                trackedEvent.offsetLocation(0f, nestedScrollOffset.toFloat())
                result = super.onTouchEvent(trackedEvent)
                // The web view's own scroll is measured from scrollY; if it scrolls 15 of 20, 5
                // goes to the parent as unconsumed.
                val scrolledDeltaY = this.scrollY - oldY
                val unconsumedDeltaY = deltaY - scrolledDeltaY
                if (this.dispatchNestedScroll(
                        0,
                        scrolledDeltaY,
                        0,
                        unconsumedDeltaY,
                        scrollOffset,
                        ViewCompat.TYPE_TOUCH
                    )
                ) {
                    // The parent moved the view again after the scroll, so the reference y and the
                    // event offset follow it.
                    lastMotionY -= scrollOffset[1]
                    eventOffsetY += scrollOffset[1]
                }
            }
            MotionEvent.ACTION_UP -> {
                result = super.onTouchEvent(trackedEvent)
                stopNestedScroll(ViewCompat.TYPE_TOUCH)
                // Up and cancel both end the nested scroll; eventOffsetY is only cleared at the
                // next down.
                nestedScrollOffset = 0
            }
            MotionEvent.ACTION_CANCEL -> {
                result = super.onTouchEvent(trackedEvent)
                stopNestedScroll(ViewCompat.TYPE_TOUCH)
                nestedScrollOffset = 0
            }
        }
        trackedEvent.recycle()
        return result
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        // Matches isNestedScrollingEnabled, which reads from the same helper.
        childHelper.isNestedScrollingEnabled = enabled
    }

    override fun startNestedScroll(axes: Int): Boolean =
        childHelper.startNestedScroll(axes)


    override fun stopNestedScroll() =  childHelper.stopNestedScroll()


}

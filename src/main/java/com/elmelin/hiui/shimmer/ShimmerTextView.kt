/*
 * Draws a ShimmerDrawable over the text of this text view. During init, XML attributes choose and
 * fill a Shimmer.Builder, and the Shimmer it builds goes to the drawable through setShimmer, which
 * also picks the view's layer type. dispatchDraw paints the drawable over the text only while
 * shimmering is true, and onLayout sizes it to the whole view. Window attach, detach and
 * visibility changes start or stop the drawable's animation, and restartOnVisible records whether
 * to resume.
 */
package com.elmelin.hiui.shimmer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.live.honeylite.R
import com.elmelin.hiui.textview.TypeCompatTextView
import md.ShimmerDrawable

class ShimmerTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TypeCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Used only as the layer paint when a shimmer needs a hardware layer.
     */
    private val paint = Paint()
    private val drawable = ShimmerDrawable()
    /**
     * Checked by dispatchDraw and toggled by showShimmer and hideShimmer.
     */
    private var shimmering = true
    // Resume the animation once the view becomes visible again
    private var restartOnVisible = true
    private var builder: Shimmer.Builder<*>? = null

    init {
        setWillNotDraw(false)
        // Lets the drawable's invalidations reach this view, which verifyDrawable then accepts.
        drawable.callback = this
        val value =
            context.obtainStyledAttributes(attrs, R.styleable.ShimmerTextView)
        val colored = value.getBoolean(R.styleable.ShimmerTextView_shimmer_colored, false)
        try {
            // The colored builder is chosen only when the attribute is present and true; a missing
            // or false value falls back to the default builder.
            builder = if (value.hasValue(R.styleable.ShimmerTextView_shimmer_colored) && colored) {
                Shimmer.ColorHighlightBuilder()
            } else {
                Shimmer.DefaultHighlightBuilder()
            }
            setShimmer(
                builder?.fromAttributes(value)
                    ?.build()
            )
        } finally {
            // Runs in finally so the TypedArray is recycled even if building the shimmer throws.
            value.recycle()
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Text and children draw first, so the shimmer is painted on top of them.
        super.dispatchDraw(canvas)
        if (shimmering) {
            drawable.draw(canvas)
        }
    }

    fun restart() {
        builder?.build()
        setShimmer(getShimmer())
    }

    fun hideShimmer() {
        stopAnimation()
        shimmering = false
        invalidate()
    }

    fun getShimmer(): Shimmer? = drawable.getShimmer()

    fun isAnimating(): Boolean {
        return drawable.isAnimating
    }

    fun setDuration(duration: Int): ShimmerTextView {
        builder?.setDuration(duration)
        return this
    }

    /**
     * Base color, colors and highlight color only reach a ColorHighlightBuilder; with the default
     * builder these setters change nothing and just return this.
     */
    fun setBaseColor(@ColorInt baseColor: Int): ShimmerTextView {
        if (builder is Shimmer.ColorHighlightBuilder) {
            (builder as Shimmer.ColorHighlightBuilder).setBaseColor(baseColor)
        }
        return this
    }

    fun setAutoStart(autoStart: Boolean): ShimmerTextView {
        builder?.setAutoStart(autoStart)
        return this
    }

    fun setColors(colors: IntArray): ShimmerTextView {
        if (builder is Shimmer.ColorHighlightBuilder) {
            (builder as Shimmer.ColorHighlightBuilder).setColors(colors)
        }
        return this
    }

    fun setRepeatDelay(repeatDelay: Int): ShimmerTextView {
        builder?.setRepeatDelay(repeatDelay)
        return this
    }

    fun setShimmerHighlightColor(@ColorInt highlightColor: Int): ShimmerTextView {
        if (builder is Shimmer.ColorHighlightBuilder) {
            (builder as Shimmer.ColorHighlightBuilder).setHighlightColor(highlightColor)
        }
        return this
    }

    /**
     * A null shimmer is ignored, so the drawable keeps its previous one and the layer type stays
     * as it was.
     */
    fun setShimmer(shimmer: Shimmer?): ShimmerTextView {
        if (shimmer != null) {
            drawable.setShimmer(shimmer)
            // Shimmers that need a layer get a hardware layer drawn with paint; others drop any
            // layer.
            if (shimmer.requiresLayer()) {
                setLayerType(View.LAYER_TYPE_HARDWARE, paint)
            } else {
                setLayerType(View.LAYER_TYPE_NONE, null)
            }
        }
        return this
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        drawable.maybeStartAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Bounds start at 0,0 because the drawable paints in this view's own canvas coordinates.
        drawable.setBounds(0, 0, width, height)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility != View.VISIBLE) {
            // Only an animation that was actually running is marked for resuming; after
            // stopAnimation clears the flag, it is set back to true here.
            if (isAnimating()) {
                stopAnimation()
                restartOnVisible = true
            }
        } else if (restartOnVisible) {
            drawable.maybeStartAnimation()
            restartOnVisible = false
        }
    }

    fun showShimmer(animate: Boolean) {
        shimmering = true
        if (animate) {
            startAnimation()
        }
        invalidate()
    }

    fun startAnimation() {
        drawable.startAnimation()
    }

    fun stopAnimation() {
        // Clearing the flag keeps a later visibility change from restarting an animation that was
        // stopped on purpose.
        restartOnVisible = false
        drawable.stopAnimation()
    }

    fun setStaticAnimationProgress(value: Float) {
        drawable.setStaticAnimationProgress(value)
    }

    override fun verifyDrawable(who: Drawable): Boolean {
        return super.verifyDrawable(who) || who == drawable
    }
}

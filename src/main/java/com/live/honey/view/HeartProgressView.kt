/*
 * Draws two drawables scaled to the same size, one over the other. The first is drawn in full. The
 * second is clipped so that only a bottom band shows, its height in proportion to progress, so it
 * fills upward as progress goes from 0 to 1. onMeasure keeps the view at the first drawable's
 * natural aspect ratio. onSizeChanged decodes both at the view size and finds the rows of the
 * first that are not transparent, so progress 0 and 1 map to its first and last visible rows.
 * Bitmaps are recycled on detach and rebuilt in onDraw when they are missing.
 */
package com.live.honey.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.live.honeylite.R
import kotlin.math.roundToInt

class HeartProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Kept in 0..1; it is changed only by the XML attribute and by setProgress.
     */
    var progress: Float = 0f
        private set
    private var emptyBitmap: Bitmap? = null
    private var fullBitmap: Bitmap? = null
    private val contentRect = RectF()
    /**
     * Fractions of the height for the first opaque row and one past the last opaque row; the
     * defaults cover the whole height.
     */
    private var topFraction = 0f
    private var bottomFraction = 1f
    /**
     * Once set, the pixel scan is not repeated; later rebuilds at other sizes reuse the fractions,
     * which are relative to the height.
     */
    private var bitmapBoundsReady = false
    private var animator: ValueAnimator? = null
    private val aspectRatio: Float

    init {
        // Decode bounds to read natural aspect ratio of the drawable
        val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeResource(resources, R.drawable.icon_empty_intimacy, opts)
        // Falls back to a square ratio when the bounds cannot be read.
        aspectRatio = if (opts.outWidth > 0 && opts.outHeight > 0) {
            opts.outWidth.toFloat() / opts.outHeight.toFloat()
        } else {
            1f
        }

        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, com.live.honeylite.R.styleable.HeartProgressView)
            // Index 0 is the first attribute of the styleable; values are clamped, so 1.5 becomes
            // 1.
            progress = ta.getFloat(0, progress)
                .coerceIn(0f, 1f)
            ta.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measuredW = measuredWidth
        val measuredH = measuredHeight
        if (measuredW <= 0 || measuredH <= 0) return
        val ratio = measuredW.toFloat() / measuredH.toFloat()
        // A view that is too wide is narrowed, otherwise it is shortened. For example, with a
        // ratio of 1.0, 300x200 becomes 200x200 and 200x300 becomes 200x200.
        if (ratio > aspectRatio) {
            val w = (measuredH * aspectRatio).roundToInt()
            setMeasuredDimension(w, measuredH)
        } else {
            val h = (measuredW / aspectRatio).roundToInt()
            setMeasuredDimension(measuredW, h)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w > 0 && h > 0) rebuildBitmaps(w, h)
    }

    private fun rebuildBitmaps(w: Int, h: Int) {
        recycleBitmaps()
        // Both bitmaps are scaled to exactly w by h, so they overlay pixel for pixel; a differing
        // aspect is stretched.
        emptyBitmap = loadScaledBitmap(R.drawable.icon_empty_intimacy, w, h)
        fullBitmap = loadScaledBitmap(R.drawable.icon_all_intimacy, w, h)
        updateClipBounds(emptyBitmap, w, h)
    }

    private fun loadScaledBitmap(resId: Int, targetW: Int, targetH: Int): Bitmap? {
        val decoded = BitmapFactory.decodeResource(resources, resId) ?: return null
        val scaled = Bitmap.createScaledBitmap(decoded, targetW, targetH, true)
        // createScaledBitmap can return the same object when the size already matches, so the
        // source is recycled only when a new bitmap was made.
        if (scaled != decoded) decoded.recycle()
        return scaled
    }

    /**
     * Sets [contentRect] to the vertical range of non-transparent pixels
     * of [bitmap], or to the whole view when no such range is found.
     */
    private fun updateClipBounds(bitmap: Bitmap?, w: Int, h: Int) {
        if (bitmap == null) {
            contentRect.setEmpty()
            return
        }
        if (!bitmapBoundsReady) {
            computeOpaqueBounds(bitmap, w, h)
        }
        if (bottomFraction > topFraction) {
            contentRect.set(0f, h * topFraction, w.toFloat(), h * bottomFraction)
        } else {
            contentRect.set(0f, 0f, w.toFloat(), h.toFloat())
        }
    }

    private fun computeOpaqueBounds(bitmap: Bitmap, w: Int, h: Int) {
        // One int per pixel, so a 200x200 view scans 40,000 values.
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val alphaThreshold = 20
        var top = h
        var bottom = -1
        for (y in 0 until h) {
            val row = y * w
            for (x in 0 until w) {
                // ushr 24 extracts the alpha byte (0 to 255). A row counts as opaque at its first
                // pixel above 20, after which the rest of the row is skipped.
                if ((pixels[row + x] ushr 24) > alphaThreshold) {
                    if (y < top) top = y
                    if (y > bottom) bottom = y
                    break
                }
            }
        }
        // With h = 200 and opaque rows 20..179, top = 0.1 and bottom = 180/200 = 0.9. If no row is
        // opaque, bottom stays -1 below top = h, and the whole height is used.
        if (bottom >= top) {
            topFraction = top / h.toFloat()
            bottomFraction = (bottom + 1) / h.toFloat()
        } else {
            topFraction = 0f
            bottomFraction = 1f
        }
        bitmapBoundsReady = true
    }

    fun setProgress(p: Float, animate: Boolean = false) {
        val clamped = p.coerceIn(0f, 1f)
        // A running animation is cancelled so two animators do not write progress; an animated
        // change starts from the current, possibly mid-animation, value.
        animator?.cancel()
        if (!animate) {
            progress = clamped
            invalidate()
            return
        }
        animator = ValueAnimator.ofFloat(progress, clamped).apply {
            duration = 600L
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        animator = null
        recycleBitmaps()
        super.onDetachedFromWindow()
    }

    private fun recycleBitmaps() {
        emptyBitmap?.recycle()
        emptyBitmap = null
        fullBitmap?.recycle()
        fullBitmap = null
    }

    override fun onDraw(canvas: Canvas) {
        // Rebuild the bitmaps if they are missing or were recycled.
        if ((emptyBitmap == null || emptyBitmap!!.isRecycled) && width > 0 && height > 0) {
            rebuildBitmaps(width, height)
        }
        // Returns without drawing if decoding failed.
        val empty = emptyBitmap ?: return
        val full = fullBitmap ?: return

        canvas.drawBitmap(empty, 0f, 0f, null)

        // At zero progress, or with no bitmap, only the first image is drawn.
        if (progress <= 0f || contentRect.isEmpty) return
        // With contentRect spanning 20..180 (height 160) and progress 0.5, clipTop = 180 - 80 =
        // 100, so the second bitmap shows from row 100 downward.
        val clipTop = contentRect.bottom - contentRect.height() * progress
        val save = canvas.save()
        canvas.clipRect(0f, clipTop, width.toFloat(), height.toFloat())
        canvas.drawBitmap(full, 0f, 0f, null)
        canvas.restoreToCount(save)
    }
}

/*
 * Draws a vertical volume bar and lets the user set it by dragging. A rounded light background
 * fills the view, and an accent fill rises from the bottom to the height given by volumeFraction.
 * Touches and setVolumeFraction both update that fraction and report it through onVolumeChanged.
 */
package com.live.honey.videoplayer.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import java.util.Locale

class VerticalVolumeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Receives the new fraction after each setVolumeFraction call and after each down or move
     * touch, where the value is rounded to two decimals within 0..1.
     */
    var onVolumeChanged: ((Float) -> Unit)? = null


    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = AndroidUtils.getColor2(R.color.color_f1f2f5)
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = AndroidUtils.getColor2(R.color.color_fe3666)
    }

    private val backgroundPath = Path()

    private val progressPath = Path()

    /**
     * Share of the height filled from the bottom: 0 draws no fill, 1 fills the whole bar, and it
     * starts at half.
     */
    private var volumeFraction = 0.5f

    /**
     * The value is stored as given, with no clamping, unlike the touch path.
     */
    fun setVolumeFraction(fraction: Float) {
        volumeFraction = fraction
        onVolumeChanged?.invoke(volumeFraction)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cornerRadius = AndroidUtils.dpToPx(12).toFloat()
        // The eight values are x and y radii for the top-left, top-right, bottom-right and
        // bottom-left corners, so all four are rounded by 12dp.
        val cornerRadii = floatArrayOf(
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius
        )
        val backgroundRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        backgroundPath.reset()
        backgroundPath.addRoundRect(backgroundRect, cornerRadii, Path.Direction.CW)
        // Clipping to the rounded background keeps the fill inside the rounded outline when it
        // reaches the top corners.
        canvas.clipPath(backgroundPath)
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint)
        // Top edge of the fill, measured from the view top: with height 200 and fraction 0.3 it is
        // 140, so the fill covers the bottom 60 pixels.
        val progressHeight = height * (1 - volumeFraction)
        val progressRect = RectF(0f, progressHeight, width.toFloat(), height.toFloat())
        // Only the two bottom corners are rounded; the top edge stays square and relies on the
        // clip at full volume.
        val radii = floatArrayOf(
            0f,
            0f,
            0f,
            0f,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius
        )
        progressPath.reset()
        progressPath.addRoundRect(progressRect, radii, Path.Direction.CW)
        canvas.drawPath(progressPath, progressPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // The top of the view maps to 1 and the bottom to 0, with y clamped into the view
                // first. The result is rounded to two decimals through an English-locale format,
                // so the decimal point parses back. Example: height 200 and y 50 give 0.75.
                volumeFraction =
                    String.format(
                        Locale.ENGLISH,
                        "%.2f",
                        (1 - (event.y.coerceIn(0f, height.toFloat())) / height).coerceIn(0f, 1f),
                    ).toFloat()
                onVolumeChanged?.invoke(volumeFraction)
                invalidate()
                // Consuming the down event keeps the following move events coming to this view.
                return true
            }
        }
        return super.onTouchEvent(event)
    }

}

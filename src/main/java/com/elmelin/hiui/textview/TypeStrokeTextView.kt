/*
 * Draws the text itself in two passes over the view's Layout instead of calling the superclass
 * draw: an optional outline pass with a stroke-styled paint, then a fill pass in either the
 * paint's color or a per-line LinearGradient. onDraw saves the shared TextPaint state, changes it
 * for each pass and puts it back afterwards, with isDrawing set for the duration. Both passes go
 * through drawLines or drawGradientLines, which shift the canvas with alignCanvas and then call
 * drawLine for each line. Each setter except setStrokeWidth calls invalidate and returns the view
 * for chaining.
 */
package com.elmelin.hiui.textview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.os.Build
import android.text.Layout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.Gravity
import com.live.honeylite.R

/**
 * [TypeCompatTextView] with optional stroke outline and linear gradient fill.
 *
 * Drives stroke via [strokeColor] + [strokeWidth] (a positive width enables the
 * stroke pass). Fill can be solid (the framework text color) or a vertical /
 * horizontal linear gradient when [isGradient] is true and [startColor] /
 * [endColor] (or a non-null [gradientColors] array) are resolved.
 */
open class TypeStrokeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TypeCompatTextView(context, attrs, defStyleAttr) {

    @JvmField
    var strokeColor: Int = 0

    @JvmField
    var strokeWidth: Float = 0f

    @JvmField
    var isGradient: Boolean = false

    @JvmField
    var isVertical: Boolean = false

    @JvmField
    var startColor: Int = 0

    @JvmField
    var endColor: Int = 0

    @JvmField
    var gradientColors: IntArray? = null

    @JvmField
    var isDrawing: Boolean = false

    @JvmField
    var hasStroke: Boolean = false

    /**
     * This is the view's own paint, not a copy, so every change onDraw makes to it must be undone
     * before onDraw returns.
     */
    @JvmField
    val textPaint: TextPaint = this.paint

    init {
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.TypeStrokeTextView, 0, 0
        )
        strokeColor = a.getColor(R.styleable.TypeStrokeTextView_strokeColor, Color.TRANSPARENT)
        strokeWidth = a.getDimension(R.styleable.TypeStrokeTextView_strokeWidth, 0f)
        isGradient = a.getBoolean(R.styleable.TypeStrokeTextView_isGradient, false)
        isVertical = a.getBoolean(R.styleable.TypeStrokeTextView_isVertical, false)
        startColor = a.getColor(R.styleable.TypeStrokeTextView_startColor, Color.TRANSPARENT)
        endColor = a.getColor(R.styleable.TypeStrokeTextView_endColor, Color.TRANSPARENT)
        a.recycle()
        // hasStroke is derived only here and in updateHasStroke, so a strokeWidth assigned later
        // has no effect on drawing until updateHasStroke runs.
        hasStroke = strokeWidth > 0f
    }

    fun updateHasStroke() {
        hasStroke = strokeWidth > 0f
        invalidate()
    }

    fun drawGradientLines(canvas: Canvas, colors: IntArray) {
        val layout = this.layout ?: return
        canvas.save()
        alignCanvas(canvas)
        val lineCount = layout.lineCount
        for (i in 0 until lineCount) {
            val top = layout.getLineTop(i).toFloat()
            val bottom = layout.getLineBottom(i).toFloat()
            // Lines with no height are skipped in both orientations and get no shader and no text.
            if (bottom <= top) continue
            // Each line gets its own shader, so the gradient restarts on every line. For example,
            // a horizontal line with left 10 and right 110 spreads the colors over x 10..110 and
            // clamps the end colors beyond that.
            textPaint.shader = if (isVertical) {
                LinearGradient(
                    0f, top, 0f, bottom,
                    colors, null, Shader.TileMode.CLAMP
                )
            } else {
                LinearGradient(
                    layout.getLineLeft(i), 0f,
                    layout.getLineRight(i), 0f,
                    colors, null, Shader.TileMode.CLAMP
                )
            }
            drawLine(canvas, layout, i)
        }
        canvas.restore()
    }

    fun drawLine(canvas: Canvas, layout: Layout, i: Int) {
        val textStr = text ?: return
        // Drawing the character range would show the unelided text, so the whole layout is drawn
        // clipped to this line's vertical band, which keeps the ellipsis.
        if (layout.getEllipsisCount(i) > 0) {
            canvas.save()
            canvas.clipRect(
                0f, layout.getLineTop(i).toFloat(),
                layout.width.toFloat(), layout.getLineBottom(i).toFloat()
            )
            layout.draw(canvas)
            canvas.restore()
            return
        }

        val lineStart = layout.getLineStart(i)
        val lineEnd = layout.getLineEnd(i)
        // A trailing newline is dropped from the painted range. For example, "ab\n" with start 0
        // and end 3 paints 0..2. The length check keeps lineEnd - 1 inside the text.
        val paintEndIndex = if (
            lineEnd > lineStart &&
            lineEnd <= textStr.length &&
            textStr[lineEnd - 1] == '\n'
        ) {
            lineEnd - 1
        } else {
            lineEnd
        }
        // A line holding only a newline paints nothing.
        if (paintEndIndex <= lineStart) return

        canvas.drawText(
            textStr,
            lineStart,
            paintEndIndex,
            layout.getLineLeft(i),
            layout.getLineBaseline(i).toFloat(),
            textPaint
        )
    }

    fun drawLines(canvas: Canvas) {
        val layout = this.layout ?: return
        canvas.save()
        alignCanvas(canvas)
        val lineCount = layout.lineCount
        for (i in 0 until lineCount) {
            drawLine(canvas, layout, i)
        }
        canvas.restore()
    }

    /**
     * Ignores `invalidate()` calls while [isDrawing] is set during the stroke + fill
     * rendering in [onDraw]; defers to [TypeCompatTextView.invalidate] otherwise.
     */
    override fun invalidate() {
        if (isDrawing) return
        super.invalidate()
    }

    /**
     * A stored array wins over startColor/endColor. A single color is doubled because a
     * LinearGradient needs at least two colors. setGradientColors never stores an empty array.
     */
    fun getGradientColors(): IntArray? {
        if (!isGradient) return null
        return when {
            gradientColors != null && gradientColors!!.size >= 2 -> gradientColors
            gradientColors != null && gradientColors!!.size == 1 ->
                intArrayOf(gradientColors!![0], gradientColors!![0])
            else -> intArrayOf(startColor, endColor)
        }
    }

    fun setEndColor(color: Int): TypeStrokeTextView {
        endColor = color
        invalidate()
        return this
    }

    fun setGradientColorList(colors: List<Int>?): TypeStrokeTextView =
        setGradientColors(colors?.toIntArray())

    fun setGradientColors(colors: IntArray?): TypeStrokeTextView {
        // An empty or null array clears the stored colors but leaves isGradient as it was, so
        // startColor/endColor take over if gradient is still enabled.
        this.gradientColors = if (colors != null && colors.isNotEmpty()) colors else null
        if (this.gradientColors != null) {
            isGradient = true
        }
        invalidate()
        return this
    }

    fun setGradientEnabled(enabled: Boolean): TypeStrokeTextView {
        isGradient = enabled
        invalidate()
        return this
    }

    fun setVertical(vertical: Boolean): TypeStrokeTextView {
        isVertical = vertical
        invalidate()
        return this
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        isDrawing = true
        val oldColor = textPaint.color
        val oldStrokeWidth = textPaint.strokeWidth
        val oldStyle = textPaint.style
        val oldFakeBold = textPaint.isFakeBoldText
        val oldShader = textPaint.shader

        // The paint's shadow getters require API 29. Below that, the view's own shadow values
        // are saved instead.
        val canUseShadow = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        // The view's shadow values are the fallback below API 29, where they stand in for the
        // paint's own shadow layer.
        var oldRadius = shadowRadius
        var oldDx = shadowDx
        var oldDy = shadowDy
        var oldShadowColor = shadowColor

        if (canUseShadow) {
            oldRadius = textPaint.shadowLayerRadius
            oldDx = textPaint.shadowLayerDx
            oldDy = textPaint.shadowLayerDy
            oldShadowColor = textPaint.shadowLayerColor
        }

        // Fake bold thickens the outline. The shader is removed so the stroke is a solid
        // strokeColor, and the shadow is cleared so the outline casts none.
        if (hasStroke) {
            textPaint.color = strokeColor
            textPaint.strokeWidth = strokeWidth
            textPaint.style = Paint.Style.STROKE
            textPaint.isFakeBoldText = true
            textPaint.shader = null
            textPaint.clearShadowLayer()
            drawLines(canvas)
        }

        // Stroke settings are reset before the fill pass so the fill is drawn over the outline
        // with the original bold flag.
        textPaint.strokeWidth = 0f
        textPaint.style = Paint.Style.FILL
        textPaint.isFakeBoldText = oldFakeBold

        // The saved shadow is reapplied to the fill only, and only when its radius is positive.
        if (oldRadius > 0) {
            textPaint.setShadowLayer(oldRadius, oldDx, oldDy, oldShadowColor)
        }

        val currentGradient = getGradientColors()
        if (currentGradient != null) {
            drawGradientLines(canvas, currentGradient)
        } else {
            // Solid fill needs the saved color back because the stroke pass replaced it with
            // strokeColor.
            textPaint.color = oldColor
            textPaint.shader = null
            drawLines(canvas)
        }

        // Restoring everything leaves the view's paint as it was before onDraw for any other code
        // that reads it.
        textPaint.color = oldColor
        textPaint.strokeWidth = oldStrokeWidth
        textPaint.style = oldStyle
        textPaint.isFakeBoldText = oldFakeBold
        textPaint.shader = oldShader

        if (oldRadius > 0) {
            textPaint.setShadowLayer(oldRadius, oldDx, oldDy, oldShadowColor)
        } else {
            textPaint.clearShadowLayer()
        }

        isDrawing = false
    }

    fun setStartColor(color: Int): TypeStrokeTextView {
        startColor = color
        invalidate()
        return this
    }

    fun setStrokeColor(color: Int): TypeStrokeTextView {
        strokeColor = color
        invalidate()
        return this
    }

    fun setStrokeWidth(width: Float): TypeStrokeTextView {
        strokeWidth = width
        return this
    }

    /**
     * Mirrors the framework text placement: translate by the compound padding minus the scroll
     * offset. Then apply a vertical gravity offset when the layout is shorter than the space
     * between the paddings.
     */
    fun alignCanvas(canvas: Canvas) {
        canvas.translate(
            (compoundPaddingLeft - scrollX).toFloat(),
            (extendedPaddingTop - scrollY).toFloat()
        )

        val visibleHeight = height - extendedPaddingBottom - extendedPaddingTop
        val layout = layout ?: return
        val layoutHeight = layout.height
        // When the layout fills or overflows the visible height, no gravity offset applies.
        if (visibleHeight <= layoutHeight) return

        when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
            Gravity.BOTTOM -> canvas.translate(0f, (visibleHeight - layoutHeight).toFloat())
            // For example, a visible height of 100 and a layout height of 60 shift the text down
            // by 20; BOTTOM would shift it by 40.
            Gravity.CENTER_VERTICAL -> canvas.translate(0f, ((visibleHeight - layoutHeight) / 2).toFloat())
            else -> { /* top: no translation */ }
        }
    }
}

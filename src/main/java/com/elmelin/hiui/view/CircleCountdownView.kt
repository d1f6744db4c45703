/*
 * Draws a ring arc whose length is progress (0 to 1) of a full turn, painted with a SweepGradient,
 * and animates progress from 1 down to 0 to form a countdown. Stroke width, an optional radius
 * override and the view size combine into radius and center. Changes to those or to the colors
 * rebuild the shader through updateShader and redraw. startCountdown drives a ValueAnimator whose
 * updates set progress and call the CountdownListener; cancelCountdown, reset and detaching stop
 * it. onDraw turns progress and direction into arc angles, trimming the ends when round caps are
 * on.
 */
package com.elmelin.hiui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.live.honeylite.R
import sd.BaseRankTabFragment
import kotlin.math.atan2
import kotlin.math.min

class CircleCountdownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /*** Public API *********************************************************************/
    /** 圆环宽度 */
    var strokeWidth: Float
        get() = strokeWidthPx
        set(value) {
            // Radius comes from the current width and height; before layout both are 0, so radius
            // turns negative until onSizeChanged recomputes it. Example: a 100×80 view with stroke
            // 10 gets radius 40 − 5 = 35.
            strokeWidthPx = value; paint.strokeWidth = value
            // 重新计算半径以保持圆环不会溢出
            radius = if (circleRadiusOverride != null) {
                // 如果有手动设置的半径，确保其不超过最大可能的半径
                circleRadiusOverride!!.coerceAtMost(min(width, height) / 2f - strokeWidth / 2f)
            } else {
                min(width, height) / 2f - strokeWidth / 2f
            }
            updateShader(); invalidate()
        }

    /** 圆环宽度的实际值，读取属性时直接写入 */
    private var strokeWidthPx: Float = 3f * resources.displayMetrics.density

    /** 进度 0f~1f */
    var progress: Float = 1f
        set(value) { field = value.coerceIn(0f, 1f); invalidate() }

    /** 默认渐变的起止颜色 */
    var startColor: Int = Color.parseColor("#ff0000")
    /**
     * These are used only while no custom colors are set. Assigning them does not rebuild the
     * shader; they take effect at the next updateShader call.
     */
    var endColor:   Int = Color.parseColor("#ffea00")

    /*** Countdown *********************************************************************/
    private var animator: ValueAnimator? = null
    /**
     * Cleared on detach, so it must be set again if the view is reattached.
     */
    private var listener: CountdownListener? = null
    /**
     * True from startCountdown until the animation ends or is cancelled; only used to cancel an
     * earlier run before restarting.
     */
    private var running = false

    /** 公开半径属性，设置后自动触发重绘 */
    var circleRadius: Float
        get() = radius
        set(value) {
            // 更新手动设置的半径
            circleRadiusOverride = value
            // 重新计算半径，确保不超过最大可能的半径
            radius = value.coerceAtMost(min(width, height) / 2f - strokeWidth / 2f)
            updateShader() // 确保SweepGradient中心同步
            invalidate()
        }

    /* 公开圆环大小属性 */
    var circleSize: Float
        get() = radius * 2
        set(value) {
            // A size of 150 stores a radius override of 75.
            circleRadius = value / 2 // 内部计算半径，触发上面的逻辑
        }

    /** 手动设置的半径 */
    private var circleRadiusOverride: Float? = null

    /** 是否启用圆形笔头样式 */
    var roundCap: Boolean
        get() = roundCapEnabled
        set(value) {
            // onDraw also reads roundCapEnabled to trim the arc ends, so the invalidate covers
            // both the cap and the angles.
            roundCapEnabled = value
            // 直接更新画笔笔头样式并触发重绘
            paint.strokeCap = if (value) Paint.Cap.ROUND else Paint.Cap.BUTT
            invalidate()
        }

    /** 用于保存当前笔头样式 */
    private var roundCapEnabled = false

    /** 自定义颜色渐变 */
    private var colors: IntArray? = null
    private var positions: FloatArray? = null

    fun setColorList(colorList: List<Int>, positions: FloatArray? = null){
        setGradient(colorList.toIntArray(), positions)
    }

    fun setGradient(colors: IntArray, positions: FloatArray?) {
        // An empty array is ignored and the previous gradient stays. With more than one color,
        // positions must be null or the same length as colors, or SweepGradient throws
        // IllegalArgumentException.
        if(colors.isEmpty())return
        this.colors = colors
        this.positions = positions
        updateShader()
        invalidate()
    }

    var countdownDirection : BaseRankTabFragment = BaseRankTabFragment.CLOCKWISE
    set(value) { field = value; invalidate() }

    /*** Internal ***********************************************************************/
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var sweepGradient: SweepGradient? = null
    /**
     * These stay 0 until onSizeChanged, so a shader built earlier by a setter is centered at the
     * origin until that rebuild.
     */
    private var centerX = 0f; private var centerY = 0f
    private var radius  = 0f

    /**
     * This runs after the property initializers above, so paint already exists. Attributes are
     * read first so initPaint picks up their stroke width and cap. No shader is built here;
     * onSizeChanged or a setter builds the first one.
     */
    init {
        readAttributes(attrs)
        initPaint()
    }

    /*** Common *************************************************************************/
    private fun initPaint() {
        paint.apply {
            style       = Paint.Style.STROKE
            strokeWidth = this@CircleCountdownView.strokeWidth
            // 根据roundCapEnabled设置笔头样式
            strokeCap = if (roundCapEnabled) Paint.Cap.ROUND else Paint.Cap.BUTT
            isAntiAlias = true
        }
    }

    private fun readAttributes(set: AttributeSet?) {
        if (set == null) return
        // The typed array is recycled in finally even if a read throws.
        context.obtainStyledAttributes(set, R.styleable.CircleCountdownView).apply {
            try {
                strokeWidthPx = getDimension(
                    R.styleable.CircleCountdownView_ccdw_strokeWidth,
                    3f * this@CircleCountdownView.resources.displayMetrics.density
                )
                startColor  = getColor(R.styleable.CircleCountdownView_ccdw_startColor, Color.parseColor("#ff0000"))
                endColor    = getColor(R.styleable.CircleCountdownView_ccdw_endColor,   Color.parseColor("#ffea00"))
                progress    = getFloat(R.styleable.CircleCountdownView_ccdw_progress,    1f).coerceIn(0f, 1f)
                
                // 读取半径和大小属性
                if (hasValue(R.styleable.CircleCountdownView_ccdw_circleRadius)) {
                    circleRadiusOverride = getDimension(R.styleable.CircleCountdownView_ccdw_circleRadius, 0f)
                }
                if (hasValue(R.styleable.CircleCountdownView_ccdw_circleSize)) {
                    // This is read after the radius attribute, so when both are given the size
                    // wins: a size of 150 dp gives a radius of 75 dp.
                    circleRadiusOverride = getDimension(R.styleable.CircleCountdownView_ccdw_circleSize, 0f) / 2f
                }
                
                // 读取方向设置
                val dirValue = getInt(R.styleable.CircleCountdownView_ccdw_direction, 0)
                // An attribute value of 0 means clockwise and 1 means counter-clockwise; any other
                // value falls back to clockwise.
                countdownDirection = when (dirValue) {
                    0 -> BaseRankTabFragment.CLOCKWISE
                    1 -> BaseRankTabFragment.COUNTER_CLOCKWISE
                    else -> BaseRankTabFragment.CLOCKWISE // 默认顺时针
                }
                
                // 读取笔头样式设置
                roundCapEnabled = getBoolean(R.styleable.CircleCountdownView_ccdw_roundCap, false)
            } finally { recycle() }
        }
    }

    /**
     * Cancelling alone leaves progress wherever it stopped; this puts the ring back to full.
     */
    fun reset() { cancelCountdown(); progress = 1f; invalidate() }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelCountdown()
        // Dropping the listener means it gets no calls after detach, not even onFinished.
        listener = null
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        centerX = w / 2f; centerY = h / 2f
        // 半径计算考虑圆环宽度
        radius = if (circleRadiusOverride != null) {
            // Example: a 300×200 view with stroke 20 gets radius 100 − 10 = 90, so the outer edge
            // of the stroke touches the shorter side.
            circleRadiusOverride!!.coerceAtMost(min(w, h) / 2f - strokeWidth / 2f)
        } else {
            min(w, h) / 2f - strokeWidth / 2f
        }
        updateShader()
    }

    /*** SweepGradient generator *******************************************************/
    private fun updateShader() {
        // Custom colors win over the start/end pair. A single color is doubled, so [c] becomes [c,
        // c] and still forms a valid gradient.
        val palette = (colors?.takeIf { it.isNotEmpty() } ?: intArrayOf(startColor, endColor))
            .let { if (it.size == 1) intArrayOf(it[0], it[0]) else it }
        // Default stops are evenly spaced: 4 colors give 0, 1/3, 2/3 and 1, and 2 colors give 0
        // and 1.
        val pos = positions ?: FloatArray(palette.size) { it / (palette.size - 1f) }

        sweepGradient = SweepGradient(centerX, centerY, palette, pos).apply {
            // Rotate so that 0% begins upward
            val m = Matrix()

            m.preRotate(-92f, centerX, centerY)

            setLocalMatrix(m)
        }
        // The shader is replaced on each call, so the latest palette and center always apply.
        paint.shader = sweepGradient
    }

    /*** Countdown impl *****************************************************************/
    interface CountdownListener {
        fun onTick(millisRemaining: Long)
        fun onFinished()
    }

    fun setOnCountdownListener(listener: CountdownListener?) {
        this.listener = listener
    }

    fun startCountdown(durationMs: Long) {
        // Cancelling the old run sets that run's own cancelled flag, so its onFinished is
        // suppressed.
        if (running) cancelCountdown()
        running = true; progress = 1f
        // Progress runs from a full ring (1) down to empty (0) over durationMs.
        animator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = durationMs
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
                // Passes durationMs * progress. For 5000 ms at progress 0.8 that is 4000.
                listener?.onTick(((durationMs) * progress).toLong())
            }
            addListener(object : AnimatorListenerAdapter() {
                // Each startCountdown call creates a new adapter, so every run starts with this
                // flag false.
                private var cancelled = false
                override fun onAnimationEnd(a: Animator) {
                    // ValueAnimator.cancel() sends onAnimationCancel and then onAnimationEnd, so
                    // this also runs when a countdown is cancelled; onFinished is skipped then.
                    running = false; if (!cancelled) listener?.onFinished()
                }
                override fun onAnimationCancel(a: Animator) { cancelled = true; running = false }
            })
            start()
        }
    }

    /**
     * Progress is left where it stopped; use reset to refill the ring.
     */
    fun cancelCountdown() { animator?.cancel(); animator = null; running = false }

    /*** Drawing ************************************************************************/
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Radius is ≤ 0 before layout, or when the stroke is too wide for the view: a 20×20 view
        // with stroke 40 gets 10 − 20 = −10.
        if (radius <= 0f) return
        val sweep = progress * 360f
        
        // 根据笔头样式计算保留角度
        val reservedAngle = if (roundCapEnabled) {
            // 对于笔头样式，我们在两端各保留半个笔头宽度对应角度的空间
            val strokeWidthAngle = Math.toDegrees(atan2((strokeWidth / 2).toDouble(), radius.toDouble())).toFloat()
            strokeWidthAngle * 2
        } else {
            0f
        }


        val startAngle: Float
        val drawAngle: Float
        // With reservedAngle 6.87 and progress 0.5 (sweep 180), clockwise gives start −96.87 and
        // draw −173.13. One end sits reservedAngle off the top and the other at −90 − sweep.
        // Counter-clockwise mirrors this: start −90 + reserved, ending at −90 + sweep.
        when (countdownDirection) {
            BaseRankTabFragment.CLOCKWISE -> {
                startAngle = -90f - reservedAngle
                drawAngle = - sweep + reservedAngle
            }
            BaseRankTabFragment.COUNTER_CLOCKWISE -> {
                startAngle = -90f + reservedAngle
                drawAngle = sweep - reservedAngle
            }
        }


        Log.d("CircleCountdownView", "startAngle: $startAngle, drawAngle: $drawAngle, sweepAngle: $sweep， reservedAngle = $reservedAngle")

        val drawStartAngle: Float
        val drawDrawAngle: Float
        // When the remaining sweep is smaller than the trimmed amount (progress near 0 with round
        // caps), a zero-length arc at the top replaces the otherwise reversed angles.
        if(sweep < reservedAngle) {
            drawStartAngle = -90f
            drawDrawAngle = 0f
        } else {
            drawStartAngle = startAngle
            drawDrawAngle = drawAngle
        }
        // The bounds are a square of side 2 × radius around the center, and useCenter is false, so
        // only the stroke is drawn with no wedge.
        canvas.drawArc(centerX - radius, centerY - radius, centerX + radius, centerY + radius,
            drawStartAngle, drawDrawAngle, false, paint)
    }
}

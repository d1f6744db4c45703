/*
 * Shows a float as formatted text and can roll it upward from 0 to a target with a ValueAnimator,
 * then draws that text itself with an optional outline and an optional linear gradient taken from
 * XML attributes. animateTo, animateToInt and startAddCoin set targetNumber and call
 * startAnimation. Each animator frame goes through onAnimatorUpdate to updateText, which formats
 * currentNumber with decimalFormat and assigns it to text. onDraw paints the centered text in two
 * passes on the shared TextPaint and then restores every paint property it changed, while the
 * invalidate override drops redraw requests raised during that pass.
 */
package com.elmelin.hiui.textview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.os.Build
import android.text.TextPaint
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import com.live.honeylite.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class AnimatedNumberTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TypeCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Value currently rendered; during a run it follows the animator, and when a run ends it is
     * set to targetNumber.
     */
    var currentNumber = 0f
        private set
    var targetNumber = 0f
        private set
    private var decimalPlaces: Int = 0  // 小数位数，默认0表示整数

    private var animator: ValueAnimator? = null

    private var animationEndListener: (() -> Unit)? = null
    private var updateListener: ((Float) -> Unit)? = null
    private var isDrawing: Boolean = false // 标记是否正在绘制，绘制期间忽略 invalidate

    companion object

    private var decimalFormat = DecimalFormat("#")  // 默认整数格式
    private var strokeColor = 0
    private var strokeWidth = 0f
    private var isGradient = false
    private var isVertical = false

    private var hasStroke = false

    // 渐变相关
    private var startColor = 0
    private var endColor = 0
    private var gradient: LinearGradient? = null

    /**
     * This is the same TextPaint the TextView uses to measure and draw, which is why onDraw puts
     * back every property it changes.
     */
    private val paint: TextPaint = getPaint()

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnimatedNumberTextView, 0, 0)
        strokeColor = typedArray.getColor(R.styleable.AnimatedNumberTextView_ant_strokeColor, 0)
        strokeWidth = typedArray.getDimension(R.styleable.AnimatedNumberTextView_ant_strokeWidth, 0f)
        isGradient = typedArray.getBoolean(R.styleable.AnimatedNumberTextView_ant_isGradient, false)
        isVertical = typedArray.getBoolean(R.styleable.AnimatedNumberTextView_ant_isVertical, false)

        startColor = typedArray.getColor(R.styleable.AnimatedNumberTextView_ant_startColor, 0)
        endColor = typedArray.getColor(R.styleable.AnimatedNumberTextView_ant_endColor, 0)
        typedArray.recycle()

        // The outline is drawn only when the width is positive, so the default of 0 turns it off.
        hasStroke = strokeWidth > 0

        updateDecimalFormat()

        // Starts at 0 so the view shows "0" before any number is set; updateGradient leaves
        // gradient null here because width and height are still 0.
        currentNumber = 0f
        targetNumber = 0f
        updateText()
        updateGradient()
    }
    /**
     * 立即重置（到0）并取消动画
     */
    fun resetNumber() {
        setNumberImmediately(0f)
    }

    /**
     * 启动动画到目标整数值，时长 duration ms
     */
    fun animateToInt(targetInt: Int, duration: Long) {
        animateTo(targetInt.toFloat(), duration)
    }

    /**
     * 启动动画到目标值
     */
    fun animateTo(targetValue: Float, duration: Long) {
        // The comparison is an exact float match, so animateTo(5f) after setNumberImmediately(5)
        // or after a run to 5 starts nothing.
        if (targetNumber == targetValue) {
            // 避免重复动画
            return
        }
        targetNumber = targetValue
        startAnimation(duration)
    }

    /**
     * Counts up from 0 to coin, one coin every interval ms.
     */
    fun startAddCoin(coin: Long, interval: Long) {
        // Unlike animateTo, this has no repeat check; the duration grows with the count, e.g. coin
        // 50 and interval 20 give a 1000 ms run, eased by the same interpolator as every run.
        targetNumber = coin.toFloat()
        startAnimation(coin * interval)
    }

    fun cancelAnim() {
        cancelAnimation()
    }

    private fun startAnimation(duration: Long) {
        // Every run counts up from 0 whatever is shown, e.g. showing 40 and then calling
        // animateTo(100f) rolls from 0 to 100, not from 40 to 100.
        cancelAnimation()
        // 重要：每次从0开始数字滚动（数字增加那种动画）
        currentNumber = 0f
        // 动画目标为 targetNumber，数值范围即 [0, targetNumber]
        animator = ValueAnimator.ofFloat(0f, targetNumber).apply {
            this.duration = duration
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animation ->
                onAnimatorUpdate(animation)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    currentNumber = targetNumber
                    updateText()
                    animationEndListener?.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {
                    // 动画被取消时不执行任何操作
                }
            })
            start()
        }
    }

    private fun onAnimatorUpdate(animation: ValueAnimator) {
        // An ofFloat animator delivers Float values, so the cast holds; the update listener gets
        // each intermediate value after the text has been set.
        currentNumber = animation.animatedValue as Float
        updateText()
        updateListener?.invoke(currentNumber)
    }

    private fun cancelAnimation() {
        animator?.cancel()
        // 清理animator引用
        animator = null
    }

    // 绘制期间修改 paint 会触发重绘请求，此时直接忽略
    override fun invalidate() {
        if (isDrawing) return
        super.invalidate()
    }

    /**
     * super.onDraw is not called, so the text is drawn only here, centered in the full view
     * bounds; isDrawing has to be cleared on every exit, including the return for empty text.
     */
    override fun onDraw(canvas: Canvas) {
        isDrawing = true
        
        // 保存原始状态
        val originalColor = paint.color
        val originalStrokeWidth = paint.strokeWidth
        val originalStyle = paint.style
        val originalFakeBold = paint.isFakeBoldText
        val originalShader = paint.shader
        
        // 兼容低版本系统 - 使用系统 API 检查版本
        val hasShadowSupport = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        // Shadow getters exist only from API 29. Below that the view's own shadow values, which
        // mirror the paint's shadow layer, are read instead.
        val originalShadowRadius = if (hasShadowSupport) paint.shadowLayerRadius else shadowRadius
        val originalShadowDx = if (hasShadowSupport) paint.shadowLayerDx else shadowDx
        val originalShadowDy = if (hasShadowSupport) paint.shadowLayerDy else shadowDy
        val originalShadowColor = if (hasShadowSupport) paint.shadowLayerColor else shadowColor
        
        val text = if (transformationMethod != null) {
            transformationMethod.getTransformation(this.text, this).toString()
        } else {
            this.text?.toString() ?: ""
        }
        if (text.isEmpty()) {
            isDrawing = false
            return
        }

        // Centering example: width 200 and text width 80 give x 60; height 100 with ascent -30 and
        // descent 10 give text height 40, so the baseline y is 30 - (-30) = 60.
        val textWidth = paint.measureText(text)
        val fontMetrics = paint.fontMetrics
        val textHeight = fontMetrics.descent - fontMetrics.ascent
        val x = (width - textWidth) / 2f
        val y = (height - textHeight) / 2f - fontMetrics.ascent

        // The outline pass runs first so the fill drawn after it covers the inner half of the
        // stroke; shader and shadow are cleared so the outline is plain strokeColor, and fake bold
        // thickens it.
        if (hasStroke) {
            paint.color = strokeColor
            paint.strokeWidth = strokeWidth
            paint.style = Paint.Style.STROKE
            paint.isFakeBoldText = true
            paint.shader = null
            paint.clearShadowLayer()
            canvas.drawText(text, x, y, paint)
        }
        
        // 绘制填充文字
        paint.strokeWidth = 0f
        paint.style = Paint.Style.FILL
        paint.isFakeBoldText = originalFakeBold

        // With a gradient, its shader supplies the fill colors; without one, the color saved
        // before the stroke pass is put back.
        if (isGradient) {
            paint.shader = gradient
        } else {
            paint.color = originalColor
            paint.shader = null
        }
        
        // 恢复原始阴影设置
        if (originalShadowRadius > 0f) {
            paint.setShadowLayer(originalShadowRadius, originalShadowDx, originalShadowDy, originalShadowColor)
        }
        
        canvas.drawText(text, x, y, paint)

        // 恢复所有原始状态（包括阴影）
        paint.color = originalColor
        paint.strokeWidth = originalStrokeWidth
        paint.style = originalStyle
        paint.isFakeBoldText = originalFakeBold
        paint.shader = originalShader
        
        // 恢复阴影设置
        if (originalShadowRadius > 0f) {
            paint.setShadowLayer(originalShadowRadius, originalShadowDx, originalShadowDy, originalShadowColor)
        } else {
            paint.clearShadowLayer()
        }
        
        isDrawing = false
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The gradient spans the view's pixel size, so it is rebuilt whenever that size changes.
        updateGradient()
    }

    private fun updateGradient() {
        // Vertical runs from startColor at the top to endColor at the bottom, horizontal runs from
        // left to right; CLAMP holds the end colors beyond that range.
        if (isGradient && width > 0 && height > 0) {
            gradient = if (isVertical) {
                LinearGradient(0f, 0f, 0f, height.toFloat(), startColor, endColor, Shader.TileMode.CLAMP)
            } else {
                LinearGradient(0f, 0f, width.toFloat(), 0f, startColor, endColor, Shader.TileMode.CLAMP)
            }
            
            // 注意：不在这里设置 shader，让 onDraw 方法完全控制 Paint 对象
        } else {
            gradient = null
        }
    }

    private fun updateDecimalFormat() {
        // Pattern example: 0 places gives "#" and 2 places give "#.00", so 12.5 shows "12.50";
        // Locale.ENGLISH keeps the decimal separator a dot on any device locale.
        val pattern = if (decimalPlaces == 0) {
            "#"
        } else {
            "#." + "0".repeat(decimalPlaces)
        }
        val symbols = DecimalFormatSymbols(Locale.ENGLISH)
        decimalFormat = DecimalFormat(pattern, symbols)
    }

    private fun updateText() {
        // DecimalFormat rounds half to even, so with 0 places 2.5 shows "2" and 3.5 shows "4".
        val textStr = decimalFormat.format(currentNumber)
        text = textStr
    }

    /**
     * 设置小数位数，0为整数显示，>0为对应位数小数显示
     */
    fun setDecimalPlaces(places: Int) {
        // Negative counts are clamped to 0, which means integer display, and the shown text is
        // reformatted at once.
        decimalPlaces = places.coerceAtLeast(0)
        updateDecimalFormat()
        updateText()
    }

    /**
     * 立即设置数字，无动画，立即刷新文本
     */
    fun setNumberImmediately(number: Float) {
        // Cancelling first keeps a running animator from overwriting the new value on its next
        // frame.
        cancelAnimation()
        currentNumber = number
        targetNumber = number
        updateText()
    }
    /**
     * 重载适合底层int输入
     */
    fun setNumberImmediately(number: Int) {
        setNumberImmediately(number.toFloat())
    }

    /**
     * 重载适合输入long时
     */
    fun setNumberImmediately(number: Long) {
        setNumberImmediately(number.toFloat())
    }

    /**
     * 设置动画结束监听，动画结束时调用
     */
    fun setOnAnimationEndListener(listener: () -> Unit) {
        animationEndListener = listener
    }

    /**
     * 设置动画过程中数值变化监听
     */
    fun setOnAnimationUpdateListener(listener: (Float) -> Unit) {
        updateListener = listener
    }

    // 释放资源
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The listeners are cleared before the animator is cancelled, so cancelling on detach
        // invokes neither of them.
        animationEndListener = null
        updateListener = null
        cancelAnimation()
    }
}

/*
 * Shows short strings in styled TypeStrokeTextView children and slides the old text out and the
 * new text in. Construction runs in a fixed order: XML attributes are read into fields, a factory
 * builds the children from those fields, the in and out animations are built from the chosen
 * direction, and "0" is shown without animation. Callers change the text through two methods. Both
 * skip null, empty or unchanged strings and keep the last accepted value in currentText.
 */
package com.elmelin.hiui.anim

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.TextSwitcher
import com.live.honeylite.R
import com.elmelin.hiui.textview.TypeStrokeTextView
import runtime.AppRuntimeChecker
import ui.DpUtil

// atsv_animationDirection 的取值
private const val ANIM_UP: Int = 0
private const val ANIM_DOWN: Int = 1
private const val ANIM_LEFT: Int = 2
private const val ANIM_RIGHT: Int = 3

class AnimatedTextSwitcherView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextSwitcher(context, attrs) {

    /**
     * Stroke colour and width reach the children only when hasStroke is true, and readAttributes
     * sets that only when strokeWidth is above zero.
     */
    private var strokeColor = 0
    private var strokeWidth = 0f

    /**
     * Gradient settings are applied by createTextView only when isGradient is true, and startColor
     * is also used there as the plain text colour.
     */
    private var isGradient = false
    private var isVertical = false
    private var startColor = 0
    private var endColor = 0

    /**
     * The defaults match the fallbacks in readAttributes, so a view built without XML attributes
     * uses typeface 3 and 17sp text.
     */
    private var typeface: Int = 3
    private var textSize: Float = 17f
    private var hasStroke = false

    private var animationDirection = ANIM_UP
    /**
     * This stays null until the first accepted setTextWith call, because setCurrentText("0") in
     * init does not update it; a first call with "0" therefore still counts as a change.
     */
    private var currentText: String? = null

    /**
     * The order matters because setFactory builds the children at once from the current fields, so
     * attributes must be read first, and setupAnimations depends on animationDirection from
     * readAttributes.
     */
    init {
        // 读取属性
        readAttributes(attrs)

        // 设置布局参数，自适应内容大小
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // When the view is inflated from XML, the parent assigns its own layout params after
        // construction, which replaces these.
        params.gravity = Gravity.CENTER
        layoutParams = params

        // 创建 Factory 来创建文本视图
        setFactory {
            // The switcher calls this factory for each child it holds, so every child gets the
            // same styling from the fields read earlier.
            createTextView(context,this)}

        // 设置动画
        setupAnimations()

        // 初始化文本
        setCurrentText("0")
    }

    private fun createTextView(context: Context,textSwitcherView:TextSwitcher): View{
        val textView = TypeStrokeTextView(context)

        // 设置文本视图自适应大小
        val textParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        textView.layoutParams = textParams

        // textSize is treated as sp here, so an XML value of 17 gives 17sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        // With no atsv_startColor attribute, this colour is 0, which is fully transparent ARGB.
        textView.setTextColor(startColor)
        textView.switchTypeface(context, typeface)

        // 设置描边
        if (hasStroke) {
            textView.setStrokeColor(strokeColor)
            textView.setStrokeWidth(strokeWidth)
        }

        // 设置渐变 - 手动调用渐变代码
        if (isGradient) {
            textView.setGradientEnabled(true)
            textView.setVertical(isVertical)
            textView.setStartColor(startColor)
            textView.setEndColor(endColor)
        }

        // 更新描边状态
        textView.updateHasStroke()
        return textView
    }

    /**
     * With null attrs, as in code-only construction, every field keeps its declared default and no
     * stroke is drawn. Any exception is printed and swallowed, and hasStroke is then left false.
     */
    private fun readAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            try {
                val a = context.obtainStyledAttributes(attrs, R.styleable.AnimatedTextSwitcherView)

                // 读取属性
                strokeColor = a.getColor(R.styleable.AnimatedTextSwitcherView_atsv_strokeColor, 0)
                // getDimension returns pixels, so a width of 1dp is already above zero and turns
                // the stroke on.
                strokeWidth = a.getDimension(R.styleable.AnimatedTextSwitcherView_atsv_strokeWidth, 0f)
                isGradient = a.getBoolean(R.styleable.AnimatedTextSwitcherView_atsv_isGradient, false)
                isVertical = a.getBoolean(R.styleable.AnimatedTextSwitcherView_atsv_isVertical, false)
                startColor = a.getColor(R.styleable.AnimatedTextSwitcherView_atsv_startColor, 0)
                endColor = a.getColor(R.styleable.AnimatedTextSwitcherView_atsv_endColor, 0)
                typeface = a.getInt(R.styleable.AnimatedTextSwitcherView_typeFont, 3)
                textSize = a.getFloat(R.styleable.AnimatedTextSwitcherView_atsv_textSize, 17f)
                animationDirection = a.getInt(R.styleable.AnimatedTextSwitcherView_atsv_animationDirection, ANIM_UP)

                a.recycle()

                // hasStroke depends only on the width, so a stroke colour without a width has no
                // effect.
                hasStroke = strokeWidth > 0
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun setupAnimations() {
        // Every branch below moves the text by this 24dp distance, converted to pixels.
        val offset: Float = DpUtil.dpToPx(context, 24)
        // A direction value outside 0 to 3 matches no branch, so no animations are set and text
        // changes switch without movement.
        when (animationDirection) {
            // TranslateAnimation takes fromX, toX, fromY and toY as pixel deltas. Here new text
            // rises from offset below its place, and old text leaves upward to minus offset.
            ANIM_UP -> {

                val inAnim: Animation = TranslateAnimation(
                    0f, 0f, offset, 0f
                )
                // In every direction, both animations last 200ms with the same interpolator, so
                // entry and exit run together.
                inAnim.duration  = 200
                inAnim.interpolator = AccelerateInterpolator()
                inAnimation = inAnim

                val outAnim: Animation = TranslateAnimation(
                    0f, 0f, 0f, -offset
                )
                outAnim.duration = 200
                outAnim.interpolator = AccelerateInterpolator()
                outAnimation = outAnim
            }

            // This mirrors ANIM_UP: new text drops in from minus offset above, and old text leaves
            // downward by offset.
            ANIM_DOWN -> {

                val inAnim: Animation = TranslateAnimation(
                    0f, 0f, -offset, 0f
                )
                inAnim.duration  = 200
                inAnim.interpolator = AccelerateInterpolator()
                inAnimation = inAnim

                val outAnim: Animation = TranslateAnimation(
                    0f, 0f, 0f, offset
                )
                outAnim.duration = 200
                outAnim.interpolator = AccelerateInterpolator()
                outAnimation = outAnim
            }

            // New text enters from minus offset on the left, and old text moves toward plus offset
            // on the right.
            ANIM_LEFT -> {
                // 向左切换
                val inAnim: Animation = TranslateAnimation(
                    -offset, 0f, 0f, 0f
                )
                inAnim.duration  = 200
                inAnim.interpolator = AccelerateInterpolator()
                inAnimation = inAnim

                val outAnim: Animation = TranslateAnimation(
                    0f, offset, 0f, 0f
                )
                outAnim.duration = 200
                outAnim.interpolator = AccelerateInterpolator()
                outAnimation = outAnim
            }

            // New text enters from plus offset on the right, and old text moves toward minus
            // offset on the left.
            ANIM_RIGHT -> {
                // 向右切换
                val inAnim: Animation = TranslateAnimation(
                    offset, 0f, 0f, 0f
                )
                inAnim.duration  = 200
                inAnim.interpolator = AccelerateInterpolator()
                inAnimation = inAnim

                val outAnim: Animation = TranslateAnimation(
                    0f, -offset, 0f, 0f
                )
                outAnim.duration = 200
                outAnim.interpolator = AccelerateInterpolator()
                outAnimation = outAnim
            }
        }
    }

    /**
     * 设置文本并执行切换动画
     */
    fun setTextWithAnimation(text: String?) {
        // TextSwitcher.setText puts the text on the next child and shows it, which runs the in and
        // out animations. For example, "5" followed by "5" animates only once.
        if (!text.isNullOrEmpty() && text != currentText) {
            currentText = text
            setText(text)
        }
    }

    /**
     * 立即设置文本，无动画
     */
    fun setTextWithNoAnimation(text: String?) {
        // This uses the same filter as setTextWithAnimation, so null, empty or repeated text is
        // ignored.
        if (!text.isNullOrEmpty() && text != currentText) {
            currentText = text
            // Showing the text is left to AppRuntimeChecker.applyText, which gets this switcher
            // and the accepted string.
            AppRuntimeChecker.applyText(this,text)
        }
    }
}

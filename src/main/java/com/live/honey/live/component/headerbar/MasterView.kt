/*
 * Shows a header title and, when its text is wider than the header_title_max_size dimension,
 * scrolls it sideways and then truncates it. updateTitle is the entry point: it measures the text
 * with a 15sp paint and widens the title view to fit before calling startTitleMarquee.
 * startTitleMarquee creates or reuses the single translateAnimator. When that animator finishes
 * while the view is still attached, the title is put back at translation 0, ellipsized at the end
 * and narrowed to 120dp. Detaching cancels and drops the animator, so the next marquee builds a
 * new one.
 */
package com.live.honey.live.component.headerbar

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import app.ui.binding.HeaderMasterBinding
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R

class MasterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val mViewBinding: HeaderMasterBinding =
        HeaderMasterBinding.inflate(LayoutInflater.from(this.context), this)

    private var translateAnimator: ObjectAnimator? = null

    // Scrolls an overlong title sideways a few times, then truncates it with an ellipsis
    private fun startTitleMarquee() {
        if (translateAnimator == null) {
            // In RTL the title moves 120dp toward positive X, otherwise 120dp toward negative X,
            // so either way it slides toward its start side.
            translateAnimator = if (AndroidUtils.isRtl(context)) {
                ObjectAnimator.ofFloat(
                    mViewBinding.headerTitle, View.TRANSLATION_X, 0f,
                    AndroidUtils.dpToPx(120).toFloat()
                )
            } else {
                ObjectAnimator.ofFloat(
                    mViewBinding.headerTitle, View.TRANSLATION_X, 0f,
                    -AndroidUtils.dpToPx(120).toFloat()
                )
            }
        } else {
            // A reused animator drops its listeners and is cancelled before it is reconfigured, so
            // start() begins again from translation 0.
            translateAnimator?.removeAllListeners()
            if (translateAnimator?.isRunning == true || translateAnimator?.isStarted == true) {
                translateAnimator?.cancel()
            }
        }
        translateAnimator?.interpolator = LinearInterpolator()
        // Listeners are always removed before cancel() here and in onDetachedFromWindow, so this
        // end callback runs only after all repeats complete normally.
        translateAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Skips the layout reset if the view was detached before the end callback arrived.
                if (isAttachedToWindow) {
                    mViewBinding.headerTitle.translationX = 0f
                    mViewBinding.headerTitle.ellipsize = TextUtils.TruncateAt.END
                    val params = mViewBinding.headerTitle.layoutParams
                    if (params != null) {
                        // The final width matches the 120dp scroll distance.
                        params.width = AndroidUtils.dpToPx(120)
                    }
                    mViewBinding.headerTitle.layoutParams = params
                }
            }
        })
        // Three repeats give four 3000ms passes after the single 1500ms start delay, so the title
        // is truncated about 13.5s after start().
        translateAnimator?.repeatCount = 3
        translateAnimator?.repeatMode = ValueAnimator.RESTART
        translateAnimator?.duration = 3000
        translateAnimator?.startDelay = 1500
        translateAnimator?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        translateAnimator?.removeAllListeners()
        translateAnimator?.cancel()
        translateAnimator = null
    }

    fun updateTitle(title: String?) {
        mViewBinding.headerTitle.text = title
        mViewBinding.headerTitle.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val textPaint = TextPaint()
        // Converts 15sp to pixels through scaledDensity, e.g. 45px when scaledDensity is 3;
        // measureText then uses that size.
        textPaint.textSize = 15 * resources.displayMetrics.scaledDensity
        val titleWidth = textPaint.measureText(title)
        if (titleWidth > AndroidUtils.getDimensionPixelSize2(R.dimen.header_title_max_size)) {
            val params = mViewBinding.headerTitle.layoutParams
            // Widens the view to the full text width plus dpToPx(20), so the whole title can be
            // drawn while it scrolls.
            params.width = titleWidth.toInt() + AndroidUtils.dpToPx(20)
            mViewBinding.headerTitle.layoutParams = params
            startTitleMarquee()
        }
    }
}

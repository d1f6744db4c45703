/*
 * A three-layer horizontal progress bar: the inflated binding supplies a background track, a
 * preview bar and an actual bar inside a ConstraintLayout. Callers first set each layer's
 * drawable. They then size the actual bar either by step out of six or by percentage, and the
 * preview bar by percentage. The last actual percentage is kept so that small preview values can
 * be offset against it.
 */
package com.live.honey.module.regist.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.CustomProgressBinding
import com.live.honey.util.AndroidUtils
import com.welvavik.core.util.utilcode.util.ScreenUtils

class CustomProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
  ConstraintLayout(context, attrs, defStyleAttr) {
  private val binding = CustomProgressBinding.inflate(LayoutInflater.from(context), this, true)

  /**
   * Screen width minus a 20dp margin on each side; step sizing uses this value, while the percent
   * setters use the view's own measured width.
   */
  private var progressMaxWidth = statusBarHeight - (margin * 2)// 实际progress最大的绘制宽度

  private var percentActualProgress = 0.0// 记录实际百分比值，设置预览progress宽度的参考值

  fun setStepProgress(step: Int) {
    if (step <= 6) {
      val params = binding.progressActualView.layoutParams
      // Integer math in sixths, e.g. a 1000px max width at step 4 gives 4000 / 6 = 666px; steps
      // above 6 leave the width unchanged.
      params.width = (progressMaxWidth * step) / 6
      binding.progressActualView.layoutParams = params
    }
  }

  /**
   * 设置背景progress样式
   */
  fun setBaseProgressDrawable(baseDrawable: Int, alpha: Float? = null) {
    binding.progressBgView.background = resources.getDrawable(baseDrawable, null)
    binding.progressBgView.alpha = alpha ?: 1F
  }

  /**
   * 设置预览progress样式
   */
  fun setPreviewProgressDrawable(previewDrawable: Int, alpha: Float? = null) {
    binding.progressPreviewView.background = resources.getDrawable(previewDrawable, null)
    binding.progressPreviewView.alpha = alpha ?: 1F
  }

  /**
   * 设置实际progress样式
   */
  fun setActualProgressDrawable(actualDrawable: Int) {
    binding.progressActualView.background = resources.getDrawable(actualDrawable, null)
  }

  /**
   * 设置实际progress百分比
   * percent: 1 ~ 100;每步progress长度按照完成进度占比设置
   */
  fun setPercentActualProgress(percent: Double) {
    if (percent <= 0.0) {
      binding.progressActualView.visibility = View.GONE
    } else {
      // Any positive value under 1 is raised to 1, so 0.3 still draws 1% of the width.
      val percent = if(percent < 1) 1.0 else percent
      val params = binding.progressActualView.layoutParams
      params.width =
        (width * (percent / 100f)).toInt()
      binding.progressActualView.layoutParams = params

      binding.progressActualView.visibility = View.VISIBLE
    }

    // Stores the argument as passed, not the raised local, so 0.3 is kept as 0.3 and zero or
    // negative values are kept too.
    percentActualProgress = percent
  }

  /**
   * 设置预览progress百分比
   */

  fun setPercentPreviewProgress(percent: Double) {
    if (percent <= 0.0) {
      binding.progressPreviewView.visibility = View.GONE
    } else {
      // Below 1 the preview is shifted by the stored actual value, e.g. actual 0.4 and preview 0.6
      // give 0.6 - 0.4 + 1 = 1.2% of the width.
      val percent = if(percent < 1) percent - percentActualProgress + 1 else percent
      val params = binding.progressPreviewView.layoutParams
      params.width =
        (width * percent / 100f).toInt()
      binding.progressPreviewView.layoutParams = params

      binding.progressPreviewView.visibility = View.VISIBLE
    }
  }

  companion object {
    /**
     * Read once when the class loads, so every instance computes progressMaxWidth from the same
     * screen width.
     */
    private val statusBarHeight = ScreenUtils.getScreenWidth()
    private val margin = AndroidUtils.dpToPx(20)
  }

}

/*
 * Text-and-icon cell for the room list's activity strip, sized like the image-only cell. setData
 * fills the title, description, optional text size, colours and icon from an ActivityStep. Each
 * empty field hides its view.
 */
package com.live.honey.module.hot.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.log.LoganLogger
import app.ui.binding.ActivityCenterChildItemBinding
import com.live.honey.bean.ActivityStep
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ActivityImageLoader
import com.welvavik.core.util.utilcode.util.ScreenUtils

class RoomListActivityCenterItemView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding = ActivityCenterChildItemBinding.inflate(LayoutInflater.from(context), this)

    private var itemWidth = 0

    private var iconHeight = 0

    init {
        // Same width rule as the image variant: a third of ScreenUtils.getScreenWidth() minus 128dp, with each item
        // 28dp tall.
        itemWidth = (ScreenUtils.getScreenWidth() - AndroidUtils.dpToPx(128)) / 3

        layoutParams = LayoutParams(itemWidth, AndroidUtils.dpToPx(28))

        // The icon's target height in pixels: 14dp, half the image-only variant's 24dp.
        iconHeight = AndroidUtils.dpToPx(14)
    }

    @SuppressLint("SetTextI18n")
    fun setData(step: ActivityStep?) {
        // A null step leaves every view unchanged.
        step ?: return

        // TextUtils.isEmpty treats null and "" alike, so either hides the title.
        if (!TextUtils.isEmpty(step.title)) {
            binding.titleTv.visibility = VISIBLE
            binding.titleTv.text = step.title
        } else {
            binding.titleTv.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(step.text)) {
            binding.descTv.visibility = VISIBLE
            binding.descTv.text = step.text
        } else {
            binding.descTv.visibility = View.GONE
        }

        // The TextView.textSize setter takes sp. A size of 0 or less keeps whatever size the view
        // already had.
        if (step.textSize > 0) {
            binding.descTv.textSize = step.textSize.toFloat()
        }
        // Color.parseColor throws on a string it cannot read. Because the title colour is parsed
        // first, a bad title colour also skips the description colour, and only the log line
        // records it.
        try {
            if (!TextUtils.isEmpty(step.titleColor)) {
                binding.titleTv.setTextColor(Color.parseColor(step.titleColor))
            }
            if (!TextUtils.isEmpty(step.textColor)) {
                binding.descTv.setTextColor(Color.parseColor(step.textColor))
            }
        } catch (e: Exception) {
            LoganLogger.e("RoomListActivityCenterItemView", e.toString())
        }

        if (TextUtils.isEmpty(step.icon)) {
            binding.iconIv.visibility = View.GONE
        } else {
            binding.iconIv.visibility = View.VISIBLE
            // For example, a 40×20 icon at density 3 (iconHeight 42 px) gets (40 / 20) × 42 = 84
            // px.
            val itemWidth = (step.iconWidth.toFloat() / step.iconHeight.toFloat() * iconHeight).toInt()
            val lp = binding.iconIv.layoutParams
            lp.width = itemWidth
            lp.height = iconHeight
            binding.iconIv.layoutParams = lp
            ActivityImageLoader.cover(context, binding.iconIv, step.icon)
        }
    }

}

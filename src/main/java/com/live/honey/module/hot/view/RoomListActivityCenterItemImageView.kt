/*
 * Image-only cell for the room list's activity strip. Its size is fixed when it is built: a third
 * of the remaining screen width by 28dp. setData then scales the icon to 24dp tall, keeping the
 * step's aspect ratio, and loads it through ActivityImageLoader.
 */
package com.live.honey.module.hot.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.ui.binding.ActivityCenterChildImageItemBinding
import com.live.honey.bean.ActivityStep
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ActivityImageLoader
import com.welvavik.core.util.utilcode.util.ScreenUtils

class RoomListActivityCenterItemImageView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding = ActivityCenterChildImageItemBinding.inflate(LayoutInflater.from(context), this)

    private var itemWidth = 0

    private var itemHeight = 0

    init {
        // Width is a third of what is left of ScreenUtils.getScreenWidth() after 128dp; for example (1080 - 384) / 3 =
        // 232 px at density 3.
        itemWidth = (ScreenUtils.getScreenWidth() - AndroidUtils.dpToPx(128)) / 3

        this.layoutParams = LayoutParams(itemWidth, AndroidUtils.dpToPx(28))

        // The icon's target height in pixels, used by setData to scale the width.
        this.itemHeight = AndroidUtils.dpToPx(24)
    }

    fun setData(step: ActivityStep?) {
        // A null step leaves the view as it was.
        if (step != null) {
            // The width follows the icon's aspect ratio. For example, a 90×30 icon at 72 px tall
            // (24dp at density 3) gets (90 / 30) × 72 = 216 px.
            val itemWidth: Int = (step.iconWidth.toFloat() / step.iconHeight.toFloat() * this.itemHeight).toInt()
            val lp = binding.iconIv.layoutParams
            lp.width = itemWidth
            lp.height = this.itemHeight
            binding.iconIv.setLayoutParams(lp)
            ActivityImageLoader.cover(context, binding.iconIv, step.icon)
        }
    }

}

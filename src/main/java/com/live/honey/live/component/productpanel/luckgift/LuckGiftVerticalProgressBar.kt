/*
 * Draws a vertical lucky-gift progress bar whose filled height and animated cursor follow schedule
 * against total from a HotInfo. setData shows the total as text and does nothing more when
 * schedule has not changed since the last call. Otherwise updateProgress resizes the filled view
 * and moves the cursor image to track its top edge.
 */
package com.live.honey.live.component.productpanel.luckgift

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.ui.binding.LuckGiftVerticalProgressBarBinding
import com.live.honey.live.bean.HotInfo
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ViewRecycledHelper
import com.live.honeylite.R

/**
 * 幸运礼物进度条控件
 */
class LuckGiftVerticalProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val viewBinding = LuckGiftVerticalProgressBarBinding.inflate(LayoutInflater.from(getContext()), this)

    // 进度条总高度
    private var progressBarHeight = AndroidUtils.getDimensionPixelSize2(R.dimen.room_gift_tray_cursor_view_height)

    // 当前进度
    private var mSchedule = 0

    init {
        // The cursor's bottom margin goes negative when the fill is shorter than 11dp, so children
        // must be allowed to draw outside this layout.
        clipChildren = false
        viewBinding.luckGiftCursorImage.startSVGAAnim("room_lucky_gift_product_panel_progress_cursor.svga", 0)
    }


    private fun updateProgress(info: HotInfo?) {
        if (info == null || progressBarHeight <= 0) return
        // 计算进度
        val progress = if (info.total > 0) {
            (info.schedule.toFloat() / info.total.toFloat()).coerceIn(0f, 1f)
        } else {
            0f
        }

        // 计算高度
        val targetHeight = (progressBarHeight * progress).toInt()
        // 更新进度条
        val progressParams = viewBinding.progressCursorView.layoutParams
        // For example, a 200px bar with schedule 30 of total 120 gives progress 0.25 and a 50px
        // fill; a total of 0 or less gives no fill, and a schedule above total is clamped to full
        // height.
        progressParams.height = targetHeight
        viewBinding.progressCursorView.layoutParams = progressParams

        // 对齐游标图片
        val cursorImageParams = viewBinding.luckGiftCursorImage.layoutParams as ViewGroup.MarginLayoutParams
        // Places the cursor image 11dp below the top of the fill; with a 50px fill and 11dp equal
        // to 33px, the margin is 17px.
        cursorImageParams.bottomMargin = targetHeight - AndroidUtils.dpToPx(11)
        viewBinding.luckGiftCursorImage.layoutParams = cursorImageParams

        // A zero fill is hidden rather than drawn at zero height.
        if (progress <= 0) {
            viewBinding.progressCursorView.visibility = INVISIBLE
        } else {
            viewBinding.progressCursorView.visibility = VISIBLE
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ViewRecycledHelper.recycle(viewBinding.root, LuckGiftVerticalProgressBar::class.java.simpleName)
    }

    fun setData(info: HotInfo?) {
        viewBinding.luckGiftProgressText.text = info?.total.toString()
        // mSchedule starts at 0, so a first call with schedule 0 returns here without touching the
        // layout; a null info never matches, skips the resize in updateProgress and sets mSchedule
        // back to 0.
        if(info?.schedule == mSchedule) return
        updateProgress(info)
        mSchedule = info?.schedule ?: 0
    }

}

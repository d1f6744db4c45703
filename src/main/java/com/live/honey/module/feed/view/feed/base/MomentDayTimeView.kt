/*
 * Shows a date header above a moment in a list, hidden when the moment falls on the same day as
 * the one before it. updateTime compares the creation times of the current and previous moments
 * and, when a date is needed, calls showDate, which draws the day number in 24sp with the month
 * name under it. fromType decides the special cases: 4 hides the whole view, 1 and 6 hide only the
 * frame, and 3 shows a today label when both times are equal.
 */
package com.live.honey.module.feed.view.feed.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.LayoutMomentDayTimeViewBinding
import com.live.honey.bean.MomentBean
import com.live.honey.util.AndroidUtils
import com.live.honey.util.TimeUtils
import com.live.honeylite.R
import text.RelativeTime
import java.util.Locale

/**
 * 日期时间
 */
class MomentDayTimeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding =
        LayoutMomentDayTimeViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * @param preBean 前一动态
     */
    fun updateTime(curBean: MomentBean?, preBean: MomentBean?, fromType: Int?) {
        if (fromType == 4) {
            visibility = GONE
            return
        }
        // These two sources hide only the frame and return early, leaving the view's own
        // visibility unchanged.
        if (fromType == 1 || fromType == 6) {
            binding.timeFrameView.setVisibility(GONE)
            return
        }

        // A missing bean or time becomes 0, so a first item with a null preBean is compared
        // against 0.
        val curTime = curBean?.getMoment()?.getCreateTime() ?: 0L
        val preTime = preBean?.getMoment()?.getCreateTime() ?: 0L
        visibility = VISIBLE

        // Equal times, for example when both are missing and become 0, take this branch instead of
        // the same-day check below.
        if (curTime == preTime) {
            if (fromType == 3) {
                binding.timeFrameView.setVisibility(VISIBLE)
                binding.dayTimeTv.setText(AndroidUtils.getString(R.string.text_today))
                binding.dayTimeTv.setTextSize(16f)
                binding.monthTimeTv.setVisibility(GONE)
            } else {
                // Outside fromType 3, equal times hide the header when the moment was created
                // today and show the full date otherwise.
                if (TimeUtils.isSameDay(curTime, System.currentTimeMillis())) {
                    binding.timeFrameView.setVisibility(GONE)
                } else {
                    showDate(curTime)
                }
            }
            return
        }

        // Two moments created on the same calendar day, at any times, share one header, so the
        // later one hides its frame.
        if (TimeUtils.isSameDay(curTime, preTime)) {
            binding.timeFrameView.setVisibility(GONE)
        } else {
            showDate(curTime)
        }
    }

    private fun showDate(curTime: Long) {
        binding.timeFrameView.setVisibility(VISIBLE)
        binding.dayTimeTv.setText(String.format(Locale.ENGLISH, "%d", TimeUtils.getDayOfMonth(curTime)))
        binding.dayTimeTv.setTextSize(24f)
        binding.monthTimeTv.setVisibility(VISIBLE)
        val month = TimeUtils.getMonth(curTime)
        // A negative month index skips the lookup, and monthTimeTv keeps whatever text it already
        // had.
        if (month >= 0) {
            binding.monthTimeTv.setText(RelativeTime.monthNames[month])
        }
    }
}

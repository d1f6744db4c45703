/*
 * Decides whether a list item shows a year label, using its own createTime, the next item's
 * createTime and a source code. A missing bean or time counts as 0. Every path that returns sets
 * visibility explicitly, so a reused view never carries over the previous item's state.
 */
package com.live.honey.module.feed.view.feed.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.ui.binding.LayoutMomentYearTimeViewBinding
import com.live.honey.bean.MomentBean
import com.live.honey.util.TimeUtils
import java.util.Locale

/**
 * @desc ： 跨年时展示年份
 */
class MomentYearTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {
    val binding: LayoutMomentYearTimeViewBinding =
        LayoutMomentYearTimeViewBinding.inflate(LayoutInflater.from(context), this)


    private fun setNormalDate(time: Long) {
        visibility = VISIBLE
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
        binding.yearTimeTv.text = String.format(Locale.ENGLISH, "%d", TimeUtils.getYear(time))
    }

    fun bindData(itemBean: MomentBean?, nextBean: MomentBean?, source: Int?) {
        // For sources 4, 1 and 6 the label is always hidden, and no times are read.
        if (source == 4 || source == 1
            || source == 6
        ) {
            visibility = GONE
            return
        }

        val itemBeanTime = itemBean?.moment?.createTime ?: 0L
        val nextItemBeanTime = nextBean?.moment?.createTime ?: 0L

        // 与下一条不在同一年时才展示年份
        if (itemBeanTime == nextItemBeanTime) {
            // When the times are equal, which includes both being 0, the label shows only outside
            // source 3 and only when isSameYear says the item's year differs from now.
            if (source != 3) {
                if (TimeUtils.isSameYear(itemBeanTime, System.currentTimeMillis())) {
                    visibility = GONE
                } else {
                    setNormalDate(itemBeanTime)
                }
            } else {
                visibility = GONE
            }
        } else {
            // A null next item with a nonzero item time also lands here, compared against time 0.
            if (TimeUtils.isSameYear(itemBeanTime, nextItemBeanTime)) {
                visibility = GONE
            } else {
                setNormalDate(itemBeanTime)
            }
        }

    }
}

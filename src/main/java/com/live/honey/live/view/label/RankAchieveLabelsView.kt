/*
 * Lays out achievement labels in a three-column grid whose label height is computed once from the
 * screen width. setData drops labels without a url, resets the collapsed state and shows at most
 * maxLine rows. expand appends the remaining labels once, and syncMoreVisibility keeps the more
 * view consistent with the expanded flag and the adapter's item count. Item clicks are forwarded
 * to the listener set through setOnLabelClickListener.
 */
package com.live.honey.live.view.label

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.RankAchieveLabelsViewBinding
import ui.setDebouncedClickListener
import com.live.honeylite.R
import com.live.honey.live.bean.RankAchieveLabel
import com.live.honey.module.me.adapter.RankAchieveLabelAdapter
import com.live.honey.util.AndroidUtils

/**
 * 榜单成就标签展示，3 列网格，支持限行 + 展开。
 *
 * 尺寸：随屏幕宽度自适应，标签宽 = (屏宽 - 双边 margin - 左右 padding) / 3
 *       标签高按设计稿等比：width * 22 / 108
 */
class RankAchieveLabelsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val viewBinding = RankAchieveLabelsViewBinding.inflate(LayoutInflater.from(context), this)
    private val labelAdapter by lazy { RankAchieveLabelAdapter() }

    /** 0 表示不限行 */
    private var maxLine = 0
    /**
     * When false, labels beyond the collapsed limit are never shown, because the more view stays
     * hidden.
     */
    private var expandable = false
    private var expanded = false
    private var labels: List<RankAchieveLabel> = emptyList()
    private var onLabelClickListener: ((RankAchieveLabel) -> Unit)? = null

    init {
        clipChildren = false
        orientation = VERTICAL
        val typed = context.obtainStyledAttributes(attrs, R.styleable.RankAchieveLabelsView)
        maxLine = typed.getInt(2, 0)
        expandable = typed.getBoolean(1, false)
        val horizontalPadding = typed.getDimensionPixelSize(
            3,
            AndroidUtils.dpToPx(10),
        )
        val horizontalSpacing = typed.getDimensionPixelSize(
            0,
            AndroidUtils.dpToPx(15),
        )
        typed.recycle()

        viewBinding.recyclerView.layoutManager = GridLayoutManager(context, SPAN_COUNT)
        viewBinding.recyclerView.itemAnimator = null
        viewBinding.recyclerView.adapter = labelAdapter
        labelAdapter.setSlotHeight(calculateLabelHeight(horizontalPadding, horizontalSpacing))
        labelAdapter.setOnItemClickListener { _, _, position ->
            labelAdapter.getItem(position)?.let { onLabelClickListener?.invoke(it) }
        }
        viewBinding.moreView.setDebouncedClickListener { expand() }
    }

    /**
     * With a 1080 px screen, 45 px spacing and 30 px padding, the width is (1080 - 90 - 60) / 3 =
     * 310, and 310 * 22 / 108 = 63.1, which is truncated to 63 px; a non-positive width gives 0.
     */
    private fun calculateLabelHeight(horizontalPadding: Int, horizontalSpacing: Int): Int {
        val labelWidth = (AndroidUtils.getScreenWidth() - horizontalSpacing * 2 - horizontalPadding * 2) / SPAN_COUNT
        if (labelWidth <= 0) return 0
        return (labelWidth * LABEL_HEIGHT_RATIO / LABEL_WIDTH_RATIO).toInt()
    }

    fun setOnLabelClickListener(listener: ((RankAchieveLabel) -> Unit)?) {
        onLabelClickListener = listener
    }

    /** @return 是否展示了标签 */
    fun setData(items: List<RankAchieveLabel>?): Boolean {
        val visibleItems = items
            ?.filter { !it.url.isNullOrEmpty() } ?: emptyList()
        // If the filtered list equals the current one (compared with ==) and items are already
        // shown, the method returns early and keeps the current expanded state rather than
        // collapsing again.
        if (visibleItems == labels && labelAdapter.data.isNotEmpty()) return true
        labels = visibleItems
        expanded = false
        if (labels.isEmpty()) {
            labelAdapter.setNewData(null)
            visibility = GONE
            return false
        }
        visibility = VISIBLE
        labelAdapter.setNewData(labels.take(collapsedLimit()))
        syncMoreVisibility()
        return true
    }

    private fun collapsedLimit(): Int {
        // With maxLine 2, the first 6 labels are shown; with 0, all of them are shown.
        return if (maxLine > 0) maxLine * SPAN_COUNT else labels.size
    }

    private fun expand() {
        // Expansion is one-way; further clicks do nothing until setData loads a different list,
        // which resets the flag.
        if (expanded) return
        expanded = true
        val current = labelAdapter.data.size
        if (current < labels.size) labelAdapter.addData(labels.subList(current, labels.size))
        syncMoreVisibility()
    }

    private fun syncMoreVisibility() {
        // The more view shows only while expandable is set, the view is not yet expanded, and some
        // labels are still outside the adapter.
        val shouldShow = expandable && !expanded && labels.size > labelAdapter.data.size
        viewBinding.moreView.visibility = if (shouldShow) VISIBLE else GONE
    }

    companion object {
        private const val SPAN_COUNT = 3

        // 标签设计尺寸 108 x 22，高度随列宽等比缩放。
        private const val LABEL_WIDTH_RATIO = 108f
        private const val LABEL_HEIGHT_RATIO = 22f
    }
}

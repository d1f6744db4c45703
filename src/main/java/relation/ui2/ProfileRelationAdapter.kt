/*
 * Shows relation cards in a grid, using one of two view types per item based on its status, and
 * lets cards be reordered while editMode is on. Item size is computed once in the companion from
 * the screen width and applied to each view through applyLayoutSize. GridSpacingDecoration
 * overlaps neighbouring items with negative offsets. isMovable gates moveItem, so only status 1
 * cards with a non-empty uid can move, and these are the same cards that getUidPositionMap
 * reports.
 */
package relation.ui2

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.profile.bosom.ProfileBosomBoundAdapter
import app.profile.bosom.ProfileBosomEmptyAdapter
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.live.honey.bean.relation.ProfileRelationItem
import com.live.honey.util.AndroidUtils
import com.welvavik.core.util.utilcode.util.ScreenUtils

/**
 * 亲密好友卡片适配器，编辑模式下亲密好友卡片可拖拽排序。
 */
class ProfileRelationAdapter : BaseMultiItemAdapter<ProfileRelationItem>() {

    // 编辑模式下亲密好友卡片可拖拽排序
    var editMode: Boolean = false

    init {
        addItemType(1, ProfileBosomBoundAdapter())
        addItemType(2, ProfileBosomEmptyAdapter())

        onItemViewType { position, list ->
            val item = list.getOrNull(position) ?: return@onItemViewType 2
            when {
                item.status == 1 -> 1
                else -> 2
            }
        }
    }

    class GridSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) return

            // Negative side offsets make neighbours overlap by spacing on each side, which matches
            // the doubleSpacing added to itemWidth.
            outRect.left = -getSpacing()
            outRect.right = -getSpacing()

            val layoutManager = parent.layoutManager
            val spanCount = (layoutManager as? GridLayoutManager)?.spanCount ?: 3

            val adapter = parent.adapter
            val itemCount = adapter?.itemCount ?: 0
            // Only items that have another item directly below them get the bottom overlap: with 3
            // spans and 7 items, positions 0 to 3 do and positions 4 to 6 do not.
            if (position + spanCount < itemCount) {
                outRect.bottom = -getDoubleSpacing()
            }
        }
    }

    companion object {
        private val spacing = AndroidUtils.dpFloatToPx(1.5f)
        private val doubleSpacing = spacing * 2
        /**
         * This value is read once, on first use. Example: a 1080 px wide screen at 3x density
         * gives (1080 - 60) / 3 = 340, plus doubleSpacing.
         */
        private val itemWidth = (ScreenUtils.getScreenWidth() - AndroidUtils.dpToPx(10) * 2) / 3 + doubleSpacing
        private val itemHeight = (itemWidth * 160 / 120).coerceAtMost(AndroidUtils.dpToPx(160))

        fun applyLayoutSize(itemView: View) {
            val layoutParams = itemView.layoutParams
            // Existing RecyclerView params are edited and then reassigned so the view lays out
            // again; params of any other type are replaced.
            if (layoutParams is RecyclerView.LayoutParams) {
                layoutParams.width = getItemWidth()
                layoutParams.height = getItemHeight()
                itemView.layoutParams = layoutParams
            } else {
                itemView.layoutParams = RecyclerView.LayoutParams(getItemWidth(), getItemHeight())
            }
        }

        fun getItemHeight(): Int = itemHeight
        fun getItemWidth(): Int = itemWidth
        fun getDoubleSpacing(): Int = doubleSpacing
        fun getSpacing(): Int = spacing
    }

    /** 当前列表的 uid -> position 映射(排除空占位卡片) */
    fun getUidPositionMap(): Map<String, Int> {
        val map = LinkedHashMap<String, Int>()
        items.forEachIndexed { index, item ->
            val uid = item.otherUser?.uid
            // A repeated uid keeps its last index, and the LinkedHashMap keeps the adapter's
            // order.
            if (item.status == 1 && !uid.isNullOrEmpty()) {
                map[uid] = index
            }
        }
        return map
    }

    /** 编辑模式下仅真实的亲密好友卡片(非空占位)可移动 */
    fun isMovable(position: Int): Boolean {
        if (!editMode) return false
        val item = getItem(position) ?: return false
        return item.status == 1 && !item.otherUser?.uid.isNullOrEmpty()
    }

    /** 把卡片从 from 移到 to; 任一位置不可移动则忽略 */
    fun moveItem(from: Int, to: Int): Boolean {
        if (from == to) return false
        // Both ends must be movable, so a real card never trades places with a placeholder.
        if (!isMovable(from) || !isMovable(to)) return false
        move(from, to)
        return true
    }
}

/*
 * Keeps a single-selection highlight over a list of series gift items, each bound into a
 * SeriesGiftItemView. Full binds push the item data and its selected state. setSelectId records
 * the new id and row, then fires the REFRESH_SELECTED payload at the old and new rows so that only
 * their selected look is redrawn.
 */
package com.live.honey.live.component.productpanel.series

import android.text.TextUtils
import com.live.honey.gift.giftdata.bean.ProductListItem
import com.live.honey.util.CollectionUtils
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

/**
 * 礼物面板系列礼物列表适配器
 */
class SeriesGiftAdapter : BaseQuickAdapter<ProductListItem.ProductItem, BaseViewHolder>(R.layout.holder_series_gift_item_view) {
    companion object {
        /**
         * Payload that marks a partial rebind which updates only the highlight.
         */
        private const val REFRESH_SELECTED = "refresh_selected"
    }

    /**
     * Row of the current highlight, kept so the next selection can clear it; -1 means nothing has
     * been highlighted yet.
     */
    private var mLastSelectedPosition: Int = -1
    private var mCurrentSelectId: String? = null

    /**
     * Linear scan for the first item whose productId equals the id; TextUtils.equals treats two
     * nulls as equal, and -1 means no match.
     */
    private fun getIndex(productId: String?): Int {
        var index = 0
        for (item in mData) {
            if (TextUtils.equals(item.productId, productId)) {
                return index
            }
            index++
        }
        return -1
    }

    private fun isSelected(productItem: ProductListItem.ProductItem?): Boolean {
        return TextUtils.equals(productItem?.productId, mCurrentSelectId)
    }

    /**
     * 设置选中id
     */
    fun setSelectId(selectId: String?) {
        if (CollectionUtils.isListEmpty(mData)) {
            return
        }
        // An id that is not in the list leaves the current selection untouched.
        val index = getIndex(selectId)
        if (index == -1) {
            return
        }
        val lastSelectedPosition = mLastSelectedPosition
        if (lastSelectedPosition != -1) {
            // notifyItemChanged only schedules the rebind, so when the old row binds,
            // mCurrentSelectId already holds the new id and the row shows unselected unless it is
            // the same item.
            mCurrentSelectId = ""
            notifyItemChanged(lastSelectedPosition, REFRESH_SELECTED)
        }

        mCurrentSelectId = selectId
        mLastSelectedPosition = index
        notifyItemChanged(index, REFRESH_SELECTED)
    }

    /**
     * For a REFRESH_SELECTED payload, only isSelected is re-evaluated and applied to the row,
     * without rebinding its data.
     */
    public override fun convert(holder: BaseViewHolder, position: Int, payloads: List<Any>) {
        for (payload in payloads) {
            if (payload != REFRESH_SELECTED) {
                super.onBindViewHolder(holder, position)
                continue
            }
            val productItem = getItem(position)
            val itemView = holder.itemView
            val view = if (itemView is SeriesGiftItemView) itemView else null
            view?.setSelect(isSelected(productItem))
        }
    }

    public override fun convert(holder: BaseViewHolder?, item: ProductListItem.ProductItem?) {
        val itemView = holder?.itemView
        val view = if (itemView is SeriesGiftItemView) itemView else null
        view?.setData(item)
        view?.setSelect(isSelected(item))
    }
}

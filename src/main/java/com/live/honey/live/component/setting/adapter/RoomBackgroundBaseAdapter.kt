/*
 * Keeps a single selection for background lists by storing both the selected position and the
 * selected id. Subclasses read it through isSelected while binding, and setSelectItem moves it,
 * notifying the old and new rows so both rebind.
 */
package com.live.honey.live.component.setting.adapter

import android.text.TextUtils
import com.live.honey.live.bean.BackgroundList.Background
import com.live.honey.util.CollectionUtils
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

abstract class RoomBackgroundBaseAdapter(layoutResId: Int) : BaseQuickAdapter<Background, BaseViewHolder>(layoutResId, null) {
    private var mLastSelectedPosition = -1
    private var backgroundId: String? = null

    /**
     * Linear scan of mData by id that returns the first matching index or -1; TextUtils.equals
     * counts two null ids as equal.
     */
    fun getIndex(index: String?): Int {
        var i = 0
        for (background in mData) {
            if (TextUtils.equals(background.id, index)) return i
            i++
        }
        return -1
    }

    fun getSelectedItem(): Background? {
        // Returns null when nothing is selected, or when getItem gives null for the stored
        // position.
        if (mLastSelectedPosition == -1) return null
        return if (getItem(mLastSelectedPosition) != null) {
            getItem(mLastSelectedPosition)
        } else null
    }

    fun isItemSelected(position: Int): Boolean {
        return position == this.mLastSelectedPosition
    }

    fun isSelected(item: Background?): Boolean {
        // A locked item never reads as selected, even when its id matches backgroundId.
        return TextUtils.equals(item?.getId(), backgroundId) && item != null && !item.isLock
    }

    fun setSelectItem(id: String?) {
        if (CollectionUtils.isListEmpty(mData)) return
        val index = getIndex(id)
        if (index == -1) {
            backgroundId = ""
            notifyItemChanged(mLastSelectedPosition)
            mLastSelectedPosition = -1
            return
        }
        // E.g. with position 2 selected and the id found at unlocked index 5, row 2 is notified
        // and cleared, then row 5 is notified and stored along with the id.
        if (mLastSelectedPosition != -1) {
            backgroundId = ""
            notifyItemChanged(mLastSelectedPosition)
            mLastSelectedPosition = -1
        }
        val item = getItem(index)
        // A locked target is not taken, so after this call nothing is selected.
        if (item != null && !item.isLock) {
            notifyItemChanged(index)
            mLastSelectedPosition = index
            backgroundId = id
        }
    }

}

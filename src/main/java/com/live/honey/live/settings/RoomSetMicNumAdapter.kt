/*
 * Builds the tiles in a room's microphone-count picker, where each row shows a cover image, a
 * formatted count title, an optional tip badge and a selected state. Tiles are square, with a side
 * taken from the screen width and capped at a fixed size. Selection is tracked by an index stored
 * in the adapter. `setSelectItem` also keeps each item's `isSelect` flag in step with that index
 * and redraws the old row and the new one.
 */
package com.live.honey.live.settings

import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.ImageView
import com.live.honey.live.bean.RoomSeatNumData
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.util.glide.RoomImageLoader
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder
import kotlin.math.min

class RoomSetMicNumAdapter : BaseQuickAdapter<RoomSeatNumData, BaseViewHolder>(R.layout.list_item_room_set_mic) {

    /**
     * Splits the screen width, minus 50dp, into three columns; on a 1080px screen at density 3
     * this gives (1080 - 150) / 3 = 310px.
     */
    private val calculatedImageWidth = (AndroidUtils.getScreenWidth() - AndroidUtils.dpToPx(50)) / 3

    private val mMaxWidth = AndroidUtils.dpToPx(114)

    /**
     * Holds -1 while nothing is selected; `setSelectItem` skips clearing an old row only in that
     * case.
     */
    private var mCurrentSelectPosition = -1

    /**
     * Only stores the index, without changing any item's `isSelect` flag or redrawing, so it suits
     * presetting the index before later `setSelectItem` calls.
     */
    fun setCurrentSelectPosition(mCurrentSelectPosition: Int) {
        this.mCurrentSelectPosition = mCurrentSelectPosition
    }

    /**
     * Does nothing on an empty list; `getOrNull` leaves flags untouched for indices outside the
     * list, but the stored index is still replaced.
     */
    fun setSelectItem(mCurrentSelectPosition: Int) {
        if (CollectionUtils.isListEmpty(mData)) {
            return
        }
        if (this.mCurrentSelectPosition >= 0) {
            mData.getOrNull(this.mCurrentSelectPosition)?.isSelect = false
            refreshNotifyItemChanged(this.mCurrentSelectPosition)
        }
        mData.getOrNull(mCurrentSelectPosition)?.isSelect = true
        refreshNotifyItemChanged(mCurrentSelectPosition)
        this.mCurrentSelectPosition = mCurrentSelectPosition
    }

    override fun convert(holder: BaseViewHolder, item: RoomSeatNumData) {
        // Takes the smaller of the column share and 114dp; with the 310px example, 114dp is 342px,
        // so 310px is used.
        val imageWidth = min(mMaxWidth, calculatedImageWidth)
        val avatarView = holder.getView<FrameLayout>(R.id.fl_avatar)
        val layoutParams = avatarView.layoutParams
        layoutParams.height = imageWidth
        layoutParams.width = imageWidth
        avatarView.layoutParams = layoutParams

        val ivCover = holder.getView<ImageView>(com.live.honeylite.R.id.image)

        RoomImageLoader.cover(
            mObject,
            ivCover,
            item.cover,
            AndroidUtils.dpToPx(8)
        )
        // Both the check mark and the `iv_cover` overlay follow `isSelect`, so rows bound after
        // `setSelectItem` show the current choice.
        holder.setVisible(R.id.selected_iv, item.isSelect)
        holder.setText(
            R.id.seat_num_tv,
            AndroidUtils.getFormattedString(R.string.text_num_mics, item.title)
        )
        // The tip badge is shown only for a non-empty tip and is hidden otherwise, so a reused row
        // never keeps an earlier tip.
        if (!TextUtils.isEmpty(item.tip)) {
            holder.setVisible(R.id.vip_tv, true)
            holder.setText(R.id.vip_tv, item.tip)
        } else {
            holder.setVisible(R.id.vip_tv, false)
        }

        holder.setVisible(R.id.iv_cover, item.isSelect)
    }
}

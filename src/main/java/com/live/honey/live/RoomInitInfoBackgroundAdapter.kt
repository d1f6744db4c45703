/*
 * Binds one cell of the room-background picker. The cell size comes from the screen width: three
 * columns after 40dp of total spacing, each 1.3 times taller than wide. Selection is drawn with an
 * outlined background. An optional tip label appears when the item has text. Locked items show a
 * lock overlay, and unlocked items show a check overlay only when selected.
 */
package com.live.honey.live

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.live.honeylite.R as AppsflyerR
import com.live.honey.live.bean.BackgroundList
import com.live.honey.live.component.setting.adapter.RoomBackgroundBaseAdapter
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class RoomInitInfoBackgroundAdapter : RoomBackgroundBaseAdapter(R.layout.layout_change_background) {

    /**
     * For example, on a 1080px screen at density 3, the 40dp (120px) is removed to leave 960px,
     * which gives 320px wide cells and 416px tall cells.
     */
    private var calculatedImageWidth = (AndroidUtils.getScreenWidth() - AndroidUtils.dpToPx(40)) / 3
    private var calculatedImageHeight = (calculatedImageWidth * 1.3f).toInt()
    override fun convert(holder: BaseViewHolder, item: BackgroundList.Background?) {
        // Null items are skipped, leaving the recycled view as it was.
        item ?: return
        holder.getView<FrameLayout>(R.id.fl_avatar).apply {
            layoutParams = layoutParams.apply {
                height = calculatedImageHeight
            }
        }
        ImgLoadUtil.loadIntoView(
            mObject, holder.getView<ImageView>(AppsflyerR.id.image), item.thumbnail,
            calculatedImageWidth, calculatedImageHeight, AndroidUtils.dpToPx(8)
        )
        // Resource 0 clears the background when the item is not selected.
        holder.getView<View>(R.id.fl_avatar).setBackgroundResource(
            if (isSelected(item)) R.drawable.bg_oval_background_selected else 0
        )
        if (!TextUtils.isEmpty(item.tip)) {
            holder.setVisible(R.id.vip_tv, true)
            holder.setText(R.id.vip_tv, item.tip)
        } else {
            holder.setVisible(R.id.vip_tv, false)
        }
        // The lock icon shows whether or not the item is selected. The overlay is disabled only
        // here and enabled again for unlocked items, so recycled views reset.
        if (item.isLock) {
            holder.setVisible(R.id.iv_cover, true)
            holder.setEnabled(R.id.iv_cover, false)
            holder.setImageResource(R.id.iv_cover, R.drawable.ic_room_background_lock)
        } else {
            holder.setEnabled(R.id.iv_cover, true)
            holder.setImageResource(R.id.iv_cover, R.drawable.ic_background_selected)
            holder.setVisible(R.id.iv_cover, isSelected(item))
        }
    }
}

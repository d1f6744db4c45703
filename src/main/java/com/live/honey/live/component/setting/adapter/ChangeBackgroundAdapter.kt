/*
 * Binds each room background into a grid cell sized for three columns, using the selection state
 * kept by RoomBackgroundBaseAdapter. The cell size is computed once for each adapter. Each bind
 * sets the frame height, loads the thumbnail at that size, then sets the selected ring, the tip
 * badge and the lock or check overlay from isSelected and the item's fields.
 */
package com.live.honey.live.component.setting.adapter

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import com.live.honey.live.bean.BackgroundList
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.RoomImageLoader
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class ChangeBackgroundAdapter : RoomBackgroundBaseAdapter(R.layout.layout_change_background) {
    /**
     * Screen width less 40dp, split three ways; e.g. a 1080px screen where dpToPx(40) gives 120
     * yields 320px.
     */
    private var calculatedImageWidth = (AndroidUtils.getScreenWidth() - AndroidUtils.dpToPx(40)) / 3
    /**
     * Height is 1.3 times the width, truncated, so 320px wide gives 416px.
     */
    private var calculatedImageHeight = (calculatedImageWidth * 1.3f).toInt()
    override fun convert(helper: BaseViewHolder, item: BackgroundList.Background?) {
        // The item is nullable in this override, and a null item leaves the reused cell exactly as
        // it was last bound.
        if (item == null) return
        //封面
        val mFrameLayout: FrameLayout = helper.getView(R.id.fl_avatar)
        val params = mFrameLayout.layoutParams
        params.height = calculatedImageHeight
        mFrameLayout.layoutParams = params
        RoomImageLoader.design( mObject, helper.getView(R.id.image), item.thumbnail, AndroidUtils.dpToPx(8), calculatedImageWidth, calculatedImageHeight)

        //是否选中
        helper.getView<View>(R.id.selected_iv).setBackgroundResource(if (isSelected(item)) R.drawable.bg_oval_background_selected else 0)

        //vip 角标
        if (!TextUtils.isEmpty(item.tip)) {
            helper.setVisible(R.id.vip_tv, true)
            helper.setText(R.id.vip_tv, item.tip)
        } else {
            helper.setVisible(R.id.vip_tv, false)
        }
        //是否有锁
        if (item.isLock) {
            helper.setVisible(R.id.iv_cover, true)
            helper.setEnabled(R.id.iv_cover, false)
            helper.setImageResource(R.id.iv_cover, R.drawable.ic_room_background_lock)
        } else {
            helper.setEnabled(R.id.iv_cover, true)
            helper.setImageResource(R.id.iv_cover, R.drawable.ic_background_selected)
            helper.setVisible(R.id.iv_cover, isSelected(item))
        }
    }
}

/*
 * Binds room cover-frame choices into square grid cells, using the selection state of
 * RoomBackgroundBaseAdapter. Each bind sets the cell height to the shared width and loads the
 * thumbnail through RoomImageLoader.coverFrame. It then sets the selected ring, the tip badge and
 * the lock or check overlay.
 */
package com.live.honey.live.component.setting.adapter

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import com.live.honey.live.bean.BackgroundList.Background
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.RoomImageLoader
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class RoomCoverFrameAdapter : RoomBackgroundBaseAdapter(R.layout.layout_change_room_cover_frame_bg) {
    /**
     * Computed once and used below as the cell height; e.g. 320px when the screen is 1080px and
     * dpToPx(40) gives 120.
     */
    private val calculatedImageWidth = (AndroidUtils.getScreenWidth() - AndroidUtils.dpToPx(40)) / 3
    override fun convert(helper: BaseViewHolder, item: Background) {
        //封面
        val mFrameLayout: FrameLayout = helper.getView(R.id.fl_avatar)
        val params = mFrameLayout.layoutParams
        params.height = calculatedImageWidth
        mFrameLayout.layoutParams = params

        // The loader gets fixed 80dp dimensions, not the computed cell size.
        RoomImageLoader.coverFrame(mObject, helper.getView(R.id.image), item.thumbnail, AndroidUtils.dpToPx(8), AndroidUtils.dpToPx(80), AndroidUtils.dpToPx(80))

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

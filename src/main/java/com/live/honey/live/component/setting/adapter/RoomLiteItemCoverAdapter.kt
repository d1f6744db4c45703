/*
 * Binds room-list item backgrounds and keeps the layout's own cell size, since no height is set
 * here. Each bind loads the thumbnail through RoomImageLoader.itemBackground. It then sets the
 * selected ring, the tip badge and the lock or check overlay from the shared selection in
 * RoomBackgroundBaseAdapter.
 */
package com.live.honey.live.component.setting.adapter

import android.text.TextUtils
import android.view.View
import com.live.honey.live.bean.BackgroundList.Background
import com.live.honey.util.glide.RoomImageLoader
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class RoomLiteItemCoverAdapter : RoomBackgroundBaseAdapter(R.layout.layout_change_room_list_item_bg) {
    override fun convert(helper: BaseViewHolder, item: Background) {

        RoomImageLoader.itemBackground( mObject, helper.getView(R.id.image), item.thumbnail)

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

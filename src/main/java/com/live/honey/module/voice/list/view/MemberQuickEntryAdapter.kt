/*
 * Binds each quick-entry grid cell from an EntranceData: its background image, its icon and its
 * title.
 */
package com.live.honey.module.voice.list.view

import android.widget.ImageView
import com.live.honey.bean.EntranceData
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class MemberQuickEntryAdapter : BaseQuickAdapter<EntranceData, BaseViewHolder>(R.layout.item_member_quick_entry, null) {

    override fun convert(holder: BaseViewHolder, item: EntranceData?) {
        // A null item binds nothing, so a recycled holder keeps the images and title of its
        // previous item.
        item?.let {
            ImgLoadUtil.loadIntoViewNone(mContext, holder.getView<ImageView>(R.id.bg_iv), it.bgUrl)
            ImgLoadUtil.loadIntoViewNone(mContext, holder.getView<ImageView>(R.id.icon_iv), it.icon)
            holder.setText(R.id.title_tv, it.title)
        }
    }
}

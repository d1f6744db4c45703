/*
 * Binds each BottomMoreBean to one cell of the room's top menu grid. Beans with type 0 take their
 * title and icon from the bean's text fields and load the icon through ImgLoadUtil. Every other
 * type uses the string and drawable resource ids in resTitle and resIcon. The frame view
 * iv_image_frame either holds the icon itself or acts as a selector background behind iv_image.
 */
package com.live.honey.live.component.headerbar.dialog

import android.widget.ImageView
import com.live.honey.live.bean.BottomMoreBean
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honeylite.R
import androidx.core.content.ContextCompat
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class TopMoreAdapter : BaseQuickAdapter<BottomMoreBean, BaseViewHolder>(R.layout.list_item_top_more) {

    override fun convert(holder: BaseViewHolder, item: BottomMoreBean?) {
        item?.run {
            val iv_image: ImageView = holder.getView(R.id.iv_image_frame)
            if (type == 0) {
                holder.setText(R.id.tv_title, title)
                // With showType 2 the icon is drawn straight into the frame, the background is
                // removed and iv_image is hidden. Any other showType keeps the selector frame and
                // shows the icon in iv_image.
                if (showType == 2) {
                    iv_image.background = null
                    ImgLoadUtil.loadIntoView(mObject, iv_image, icon)
                    holder.setGone(R.id.iv_image, false)
                } else {
                    iv_image.background = ContextCompat.getDrawable(mContext, R.drawable.bg_selector_room_top_item)
                    holder.setGone(R.id.iv_image, true)
                    ImgLoadUtil.loadIntoView(mObject, holder.getView<ImageView>(R.id.iv_image), icon)
                    holder.getView<ImageView>(R.id.iv_image).isSelected = !isSelected
                    iv_image.isSelected = !isSelected
                }
            } else {
                // Built-in entries always use the framed layout, and the same selected value is
                // set on both image views.
                iv_image.background = ContextCompat.getDrawable(mContext, R.drawable.bg_selector_room_top_item)
                holder.setGone(R.id.iv_image, true)
                holder.setText(R.id.tv_title, resTitle)
                holder.setImageResource(R.id.iv_image, resIcon)
                holder.getView<ImageView>(R.id.iv_image).isSelected = !isSelected
                iv_image.isSelected = !isSelected
            }
        }
    }
}

/*
 * Shows selectable coin amounts, each with an icon, in a list that tracks one selected position.
 */
package com.live.honey.live.component.redpacket.adapter

import android.widget.ImageView
import com.elmelin.hiui.textview.TypeCompatTextView
import com.live.honey.live.bean.RedPacketCoinItem
import com.live.honey.util.glide.OriginImageLoader
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

internal class RedPacketCoinAdapter :
    BaseQuickAdapter<RedPacketCoinItem, BaseViewHolder>(R.layout.item_red_packet_coin) {

    //切换选中项时刷新旧项和新项
    var selectedPos: Int = 0
        set(value) {
            // Setting the same value does nothing; otherwise both the old and the new rows are
            // rebound so their selected state updates.
            val old = field
            if (value == old) return
            field = value
            notifyItemChanged(old)
            notifyItemChanged(value)
        }

    override fun convert(holder: BaseViewHolder, item: RedPacketCoinItem) {
        holder.getView<TypeCompatTextView>(R.id.coin_amount_tv).text = item.coin.toString()
        OriginImageLoader.origin(mContext, holder.getView<ImageView>(R.id.coin_icon_iv), item.icon)
        // The row's selected state comes from comparing its adapter position with selectedPos.
        holder.itemView.isSelected = holder.bindingAdapterPosition == selectedPos
    }
}

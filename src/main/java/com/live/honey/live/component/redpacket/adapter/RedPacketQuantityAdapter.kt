/*
 * Lists split-count choices as "× n" rows with one selected position.
 */
package com.live.honey.live.component.redpacket.adapter

import com.elmelin.hiui.textview.TypeCompatTextView
import com.live.honeylite.R
import java.util.Locale
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

internal class RedPacketQuantityAdapter :
    BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_red_packet_quantity) {

    //切换选中项时刷新旧项和新项
    var selectedPos: Int = 0
        set(value) {
            // Setting the same value does nothing; otherwise the old and the new rows are rebound.
            val old = field
            if (value == old) return
            field = value
            notifyItemChanged(old)
            notifyItemChanged(value)
        }

    override fun convert(holder: BaseViewHolder, item: Int) {
        holder.getView<TypeCompatTextView>(R.id.quantity_tv).text =
            String.format(Locale.ENGLISH, "× %d", item)
        holder.itemView.isSelected = holder.bindingAdapterPosition == selectedPos
    }

    //刷新份数列表，选中项回到第一项
    fun resetData(list: MutableList<Int>?) {
        // Selection goes back to the first row before the new list replaces the old one.
        selectedPos = 0
        setNewData(list)
    }
}

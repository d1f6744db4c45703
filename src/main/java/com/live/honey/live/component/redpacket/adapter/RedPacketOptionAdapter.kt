/*
 * Generic single-select list: callers supply the row layout and lambdas that pull a title and an
 * optional description from each item.
 */
package com.live.honey.live.component.redpacket.adapter

import android.view.View
import com.elmelin.hiui.textview.TypeCompatTextView
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

internal class RedPacketOptionAdapter<T>(
    layoutResId: Int,
    private val titleOf: (T) -> String?,
    private val descOf: ((T) -> String?)? = null,
) :
    BaseQuickAdapter<T, BaseViewHolder>(layoutResId) {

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

    override fun convert(holder: BaseViewHolder, item: T) {
        // A null title shows as empty text.
        holder.getView<TypeCompatTextView>(R.id.option_title_tv).text = titleOf(item).orEmpty()
        //布局里有说明控件且说明不为空时才显示
        holder.itemView.findViewById<TypeCompatTextView?>(R.id.option_desc_tv)?.run {
            val desc = descOf?.invoke(item)
            if (desc.isNullOrBlank()) visibility = View.GONE else {
                visibility = View.VISIBLE
                text = desc
            }
        }
        // The selected state is derived from the row's current adapter position.
        holder.itemView.isSelected = holder.bindingAdapterPosition == selectedPos
    }
}

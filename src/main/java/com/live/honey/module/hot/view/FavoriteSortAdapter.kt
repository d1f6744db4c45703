/*
 * Binds sort options into rows that show each option's name. Each row's check icon depends on
 * whether the option's type matches the stored selection.
 */
package com.live.honey.module.hot.view

import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class FavoriteSortAdapter : BaseQuickAdapter<FavoriteSortOption, BaseViewHolder>(R.layout.item_country_rank_select) {

    private var selectedPosition = 0

    fun setSelectedPosition(section: Int) {
        this.selectedPosition = section
    }

    override fun convert(holder: BaseViewHolder, item: FavoriteSortOption) {
        holder.setText(R.id.title_tv, item.name)
        // The match compares against item.type, not the row index, so the selection value must be
        // a type.
        holder.setGone(R.id.select_iv, selectedPosition == item.type)
    }
}

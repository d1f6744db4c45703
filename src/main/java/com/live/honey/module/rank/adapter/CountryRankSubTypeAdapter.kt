/*
 * Lists rank subtypes by name and shows the select icon only on the row whose subType equals
 * selectedSubType.
 */
package com.live.honey.module.rank.adapter

import com.live.honey.bean.RankSubtype
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class CountryRankSubTypeAdapter :
    BaseQuickAdapter<RankSubtype, BaseViewHolder>(R.layout.item_country_rank_select) {
    var selectedSubType: Int? = 0
    override fun convert(helper: BaseViewHolder, item: RankSubtype) {
        helper.setText(R.id.title_tv, item.name)
        // A null selection marks no row, while the default of 0 marks any item whose subType is 0.
        helper.setGone(
            R.id.select_iv,
            selectedSubType != null && selectedSubType == item.subType
        )
    }
}

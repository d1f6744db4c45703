/*
 * Lists selectable countries by name and shows the select icon only on the row whose countryCode
 * equals selectedCountryCode.
 */
package com.live.honey.module.rank.adapter

import com.live.honey.bean.CountryRankConfigData
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class CountryRankCountryAdapter :
    BaseQuickAdapter<CountryRankConfigData, BaseViewHolder>(R.layout.item_country_rank_select) {
    /**
     * Starts empty, so no row is marked until a code is set, and convert reads it only while
     * binding, so a change shows only after rows are rebound.
     */
    var selectedCountryCode: String? = ""
    override fun convert(helper: BaseViewHolder, item: CountryRankConfigData) {
        helper.setText(R.id.title_tv, item.countryName)
        helper.setGone(R.id.select_iv, selectedCountryCode == item.countryCode)
    }
}

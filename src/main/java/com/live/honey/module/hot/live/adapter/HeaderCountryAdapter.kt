/*
 * Binds countries into a header strip. Each row shows its flag through OriginImageLoader.origin
 * and the country name; unlike CountryAdapter, there is no optional icon.
 */
package com.live.honey.module.hot.live.adapter

import android.widget.ImageView
import com.live.honey.bean.CountryListBean
import com.live.honey.util.glide.OriginImageLoader
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class HeaderCountryAdapter: BaseQuickAdapter<CountryListBean, BaseViewHolder>(
    R.layout.item_header_country,null){
    override fun convert(holder: BaseViewHolder, item: CountryListBean) {
        val headerCountriesIcon = holder.getView<ImageView>(R.id.item_header_country_img)
        OriginImageLoader.origin(mContext,headerCountriesIcon,item.flag)
        holder.setText(R.id.item_header_country_title,item.countryName)
    }
}

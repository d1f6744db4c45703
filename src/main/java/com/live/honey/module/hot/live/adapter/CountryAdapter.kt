/*
 * Binds each country entry into an item_countries row: an optional icon, a flag image and the
 * country name, with both images loaded through OriginImageLoader.originWithHolder.
 */
package com.live.honey.module.hot.live.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.live.honey.bean.CountryListBean
import com.live.honey.util.glide.OriginImageLoader
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class CountryAdapter(list: List<CountryListBean>?) : BaseQuickAdapter<CountryListBean, BaseViewHolder>(R.layout.item_countries, list) {
    override fun convert(holder: BaseViewHolder, item: CountryListBean) {
        // An empty or null icon hides the icon view, so the row shows only the flag and name; the
        // visibility is set again on every bind because rows are reused.
        if (TextUtils.isEmpty(item.icon)) {
            holder.setGone(R.id.countries_icon, false)
        } else {
            holder.setGone(R.id.countries_icon, true)
            val countryIcon = holder.getView<ImageView>(R.id.countries_icon)
            OriginImageLoader.originWithHolder(mContext, countryIcon, item.icon)
        }
        OriginImageLoader.originWithHolder(mContext, holder.getView<ImageView>(R.id.item_country_img), item.flag)
        holder.setText(R.id.countries_title, item.countryName)
    }
}

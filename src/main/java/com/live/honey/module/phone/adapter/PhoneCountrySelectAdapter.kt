/*
 * Shows each PhoneCountry as one item_select_country row, with its flag, name and dialing prefix.
 * The adapter is built with null as its initial data, and convert fills every view of the row.
 */
package com.live.honey.module.phone.adapter

import android.widget.ImageView
import com.live.honey.bean.phone.PhoneCountry
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class PhoneCountrySelectAdapter(): BaseQuickAdapter<PhoneCountry, BaseViewHolder>(R.layout.item_select_country, null) {

    override fun convert(helper: BaseViewHolder, item: PhoneCountry) {
        ImgLoadUtil.loadIntoViewNone(mContext, helper.getView<ImageView>(R.id.country_flag_iv), item.countryIcon)
        helper.setText(R.id.country_name_tv, item.countryName)
        // The phone prefix is inserted into the localized text_phone_prefix format string, so that
        // resource must not ask String.format for more than this one argument.
        helper.setText(R.id.country_prefix_tv, String.format(AndroidUtils.getString2(R.string.text_phone_prefix), item.phonePrefix))
    }
}

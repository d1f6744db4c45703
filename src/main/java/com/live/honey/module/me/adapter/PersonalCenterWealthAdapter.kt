/*
 * Binds personal center wealth entries: a background image, a title and an icon. Both images load
 * through OriginImageLoader.origin.
 */
package com.live.honey.module.me.adapter

import android.widget.ImageView
import com.live.honey.bean.PersonalWealthData
import com.live.honey.util.glide.OriginImageLoader
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

/**
 * A null initial list is passed, so the adapter starts with no rows until data is set.
 */
class PersonalCenterWealthAdapter : BaseQuickAdapter<PersonalWealthData, BaseViewHolder>(R.layout.item_personal_center_wealth_view, null){
    override fun convert(helper: BaseViewHolder, item: PersonalWealthData?) {
        if(item!=null){
            val ivBg = helper.getView<ImageView>(R.id.bg_iv)
            OriginImageLoader.origin(mContext, ivBg, item.bgUrl)
            helper.setText(R.id.title_tv, item.title)
            val ivIcon = helper.getView<ImageView>(R.id.icon_iv)
            OriginImageLoader.origin(mContext, ivIcon, item.icon)
        }
    }
}

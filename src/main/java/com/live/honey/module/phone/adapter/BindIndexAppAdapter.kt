/*
 * Shows each AppData as one item_bind_index_app row, with the app's icon in app_iv and its name in
 * app_name_tv. The adapter is built with null as its initial data, so items must be supplied
 * afterwards.
 */
package com.live.honey.module.phone.adapter

import android.widget.ImageView
import com.live.honey.bean.phone.AppData
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class BindIndexAppAdapter() : BaseQuickAdapter<AppData, BaseViewHolder>(R.layout.item_bind_index_app, null) {

    override fun convert(helper: BaseViewHolder, item: AppData) {
        ImgLoadUtil.loadIntoViewNone(mContext, helper.getView<ImageView>(R.id.app_iv), item.appIcon)
        helper.setText(R.id.app_name_tv, item.appName)
    }
}

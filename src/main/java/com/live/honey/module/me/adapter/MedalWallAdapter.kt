/*
 * Binds medal wall rows from GiftWall items: a medal image loaded through UserImageLoader and an
 * optional title.
 */
package com.live.honey.module.me.adapter

import android.text.TextUtils
import com.live.honey.live.bean.GiftWall
import com.live.honey.util.glide.UserImageLoader
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class MedalWallAdapter : BaseQuickAdapter<GiftWall, BaseViewHolder>(R.layout.list_item_medal_wall) {
    override fun convert(helper: BaseViewHolder, data: GiftWall?) {
        if (null != data) {
            UserImageLoader.medalWall(mContext, helper.getView(R.id.icon), data.productImgUrl)
            // The title shows only when productName is non-empty, and null or empty hides it. Both
            // branches set the visibility, so a reused row keeps no stale state.
            if (!TextUtils.isEmpty(data.productName)) {
                helper.setGone(R.id.tv_medal_title, true)
                helper.setText(R.id.tv_medal_title, data.productName)
            } else {
                helper.setGone(R.id.tv_medal_title, false)
            }
        }


    }
}

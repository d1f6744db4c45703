/*
 * Binds gift wall entries into rows with an image, a name and a count prefixed by x. On recycle it
 * passes the icon view id to ViewRecycledHelper.
 */
package com.live.honey.module.me.adapter

import com.live.honey.live.bean.GiftWall
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.EffectImageLoader
import com.live.honey.util.glide.ViewRecycledHelper
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class GiftWallAdapter : BaseQuickAdapter<GiftWall, BaseViewHolder>(R.layout.list_item_gift_wall) {
    override fun convert(helper: BaseViewHolder, data: GiftWall?) {
        if (null != data) {
            EffectImageLoader.giftWall(mContext, helper.getView(R.id.icon), data.productImgUrl)
            helper.setText(R.id.tv_gift_title, data.productName)
            // The count is converted to Double for formatInt, and "x" is prepended to whatever
            // text formatInt returns.
            helper.setText(R.id.tv_gift_price, "x" + AndroidUtils.formatInt(data.productCount.toDouble()))
        }
    }

    /**
     * A scratch list that is cleared and refilled on every recycle, so it only ever holds
     * R.id.icon when handed to the helper.
     */
    val recycledIds = mutableListOf<Int>()

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        // The class's simple name is the tag passed along with the recycle call.
        val tag = GiftWallAdapter::class.java.simpleName
        recycledIds.clear()
        recycledIds.add(R.id.icon)
        ViewRecycledHelper.recycle(holder, recycledIds, tag)
    }

}

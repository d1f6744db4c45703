/*
 * Binds entrance effect items into the same list_item_gift_wall row layout used by the gift wall,
 * showing a cover image and a name.
 */
package com.live.honey.module.me.adapter

import com.live.honey.live.bean.EntranceEffectData
import com.live.honey.util.glide.EffectImageLoader
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class EntranceEffectAdapter : BaseQuickAdapter<EntranceEffectData, BaseViewHolder>(R.layout.list_item_gift_wall) {
    override fun convert(helper: BaseViewHolder, data: EntranceEffectData?) {
        if (null != data) {
            EffectImageLoader.effectWall(mContext, helper.getView(R.id.icon), data.cover)
            helper.setText(R.id.tv_gift_title, data.name)
            // The price text is hidden and the play icon shown, so these rows never display a
            // price. A null item leaves the reused row unchanged.
            helper.setGone(R.id.tv_gift_price, false)
            helper.setGone(R.id.playIv, true)
        }
    }
}

/*
 * Binds the gift rows of a gift wall level's collection list. Each row shows an icon and a name,
 * and then either a progress count or a collected mark.
 */
package com.live.honey.module.me.adapter

import android.widget.ImageView
import com.live.honey.live.bean.GiftInfo
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.EffectImageLoader
import com.live.honeylite.R
import java.util.Locale
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class GiftWallLevelCollectGiftAdapter : BaseQuickAdapter<GiftInfo, BaseViewHolder>(R.layout.list_item_gift_wall_level_collect_gift) {
    override fun convert(helper: BaseViewHolder, item: GiftInfo?) {
        if (null != item) {
            val giftIcon = helper.getView<ImageView>(R.id.gift_iv)
            EffectImageLoader.effectWall(mContext, giftIcon, item.giftImg)

            helper.setText(R.id.gift_name_tv, item.giftName)

            // Progress at or above the total counts as collected. For example, schedule 5 with
            // total 5 hides the count text and shows the collected icon.
            if (item.schedule >= item.total) {
                helper.setGone(R.id.gift_collect_count_tv, false)
                helper.setGone(R.id.gift_collected_iv, true)
            } else {
                // The template is filled with schedule and then total, in that order, under the
                // English locale. For example, 2 of 5 puts 2 and 5 into the resource's
                // placeholders.
                val text = String.format(Locale.ENGLISH, AndroidUtils.getString(R.string.feed_content_length_limit_with_args), item.schedule, item.total)
                helper.setText(R.id.gift_collect_count_tv, text)
                helper.setGone(R.id.gift_collect_count_tv, true)
                helper.setGone(R.id.gift_collected_iv, false)
            }
        }
    }
}

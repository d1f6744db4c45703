/*
 * Binds guild rank rows: a cover loaded through RoomImageLoader with a 4dp value converted to
 * pixels, a rank number, the title and the description.
 */
package com.live.honey.module.rank.adapter

import android.widget.ImageView
import com.live.honey.bean.Rank
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.RoomImageLoader
import com.live.honeylite.R
import java.util.Locale
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class GuildRankAdapter :
    BaseQuickAdapter<Rank, BaseViewHolder>(R.layout.item_guild_rank, null) {

    override fun convert(helper: BaseViewHolder, item: Rank) {
        val cover = helper.getView<ImageView>(R.id.cover_iv)
        RoomImageLoader.cover(mContext, cover, item.cover, AndroidUtils.dpToPx(4))
        // The rank shown is the bound position plus 3, so position 0 shows 3 and position 5 shows
        // 8, and Locale.ENGLISH keeps ASCII digits whatever the device locale.
        helper.setText(
            R.id.rank_view,
            String.format(Locale.ENGLISH, "%d", helper.bindingAdapterPosition + 3)
        )
        helper.setText(R.id.name_view, item.title)
        helper.setText(R.id.desc_view, item.desc)
    }
}

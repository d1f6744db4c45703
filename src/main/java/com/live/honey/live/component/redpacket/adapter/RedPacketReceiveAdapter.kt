/*
 * Fills each row of a received red-packet list with the receiver's avatar, name and coin amount.
 * It shows the rank badge only on the entry flagged as the highest coin amount.
 */
package com.live.honey.live.component.redpacket.adapter

import android.view.View
import android.widget.ImageView
import com.elmelin.hiui.textview.TypeCompatTextView
import com.live.honey.live.bean.RedPacketReceiveItem
import com.live.honey.util.glide.UserImageLoader
import com.live.honeylite.R
import java.util.Locale
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class RedPacketReceiveAdapter @JvmOverloads constructor(
    layoutResId: Int = R.layout.item_red_packet_receive
): BaseQuickAdapter<RedPacketReceiveItem, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: RedPacketReceiveItem) {
        UserImageLoader.avatar(mContext, holder.getView(R.id.receive_avatar_iv), item.user?.avatar)
        holder.getView<TypeCompatTextView>(R.id.receive_name_tv).text = item.user?.name
        // Locale.ENGLISH keeps the coin digits in ASCII whatever the device locale is.
        holder.getView<TypeCompatTextView>(R.id.receive_coin_tv).text = String.format(
            Locale.ENGLISH,
            "%d",
            item.coin
        )
        // GONE rather than INVISIBLE, so rows without the badge give up its space.
        holder.getView<ImageView>(R.id.rank_one_iv)?.visibility = if (item.isMaxCoin) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}

/*
 * Lists past red packets, one row each with the coin amount, split count and relative creation
 * time.
 */
package com.live.honey.live.component.redpacket.adapter

import com.elmelin.hiui.textview.TypeCompatTextView
import com.live.honey.live.bean.RedPacketHistoryItem
import com.live.honey.util.TimeUtils
import com.live.honeylite.R
import java.util.Locale
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

internal class RedPacketHistoryAdapter :
    BaseQuickAdapter<RedPacketHistoryItem, BaseViewHolder>(R.layout.item_red_packet_history) {

    override fun convert(holder: BaseViewHolder, item: RedPacketHistoryItem) {
        // Locale.ENGLISH keeps Western digits whatever the device locale.
        holder.getView<TypeCompatTextView>(R.id.history_coin_tv).text = String.format(Locale.ENGLISH, "%d", item.coin)
        holder.getView<TypeCompatTextView>(R.id.history_count_tv).text =
            String.format(Locale.ENGLISH, "×%d", item.splitCount)
        // The creation time is shown relative to now by TimeUtils.formatRelativeTime.
        holder.getView<TypeCompatTextView>(R.id.history_time_tv)
            .text = TimeUtils.formatRelativeTime(item.createTime)
    }
}

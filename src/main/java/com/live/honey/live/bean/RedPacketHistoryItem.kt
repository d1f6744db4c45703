/*
 * One past red packet: its id, coin icon and amount, split count and creation time.
 */
package com.live.honey.live.bean

data class RedPacketHistoryItem(
    var redPacketId: String? = null,
    var coinIcon: String? = null,
    var coin: Int = 0,
    var splitCount: Int = 0,
    var createTime: Long = 0
)

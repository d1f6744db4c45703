/*
 * One coin option for a red packet: id, amount, icon and image URL.
 */
package com.live.honey.live.bean

data class RedPacketCoinItem(
    var coinId: Int = 0,
    var icon: String? = null,
    var coin: Int = 0,
    var coinUrl: String? =null
)

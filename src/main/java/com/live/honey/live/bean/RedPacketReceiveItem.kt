/*
 * One receiver's coin share, with a flag marking the largest amount.
 */
package com.live.honey.live.bean

import com.live.honey.bean.User

data class RedPacketReceiveItem(
    var user: User? = null,
    var coin: Int = 0,
    var isMaxCoin: Boolean = false
)

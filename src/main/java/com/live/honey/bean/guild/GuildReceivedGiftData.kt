/*
 * Describes one received gift row: the sender, the sender's living and online flags, the time, the
 * gift icon, the count and the action.
 */
package com.live.honey.bean.guild

import com.live.honey.bean.User

/**
 * 收到的礼物；time in ms.
 */
class GuildReceivedGiftData {
    var user: User? = null
    var isLiving: Boolean? = null
    var isOnline: Boolean? = null
    var time: Long = 0
    var giftIcon: String? = null
    var giftCount: Int = 0
    var action: String? = null
}

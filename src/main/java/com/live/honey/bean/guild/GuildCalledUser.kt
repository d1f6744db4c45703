package com.live.honey.bean.guild

import com.live.honey.bean.User

/**
 * 通话过的用户；callDuration in seconds, time in ms.
 */
class GuildCalledUser(
    override val user: User? = null,
    override var actionType: Int? = null,
    override var action: String? = null,
    var isLiving: Boolean? = null,
    var isOnline: Boolean? = null,
    var isShowCrystal: Boolean = false,
    var callDuration: Long = 0,
    var time: Long = 0,
) : IGuildUserItem

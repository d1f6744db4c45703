package com.live.honey.bean.guild

import com.live.honey.bean.User

/**
 * 礼物榜用户。
 */
class GuildRecommendUser(
    override val user: User? = null,
    override var actionType: Int? = null,
    override var action: String? = null,
    var isLiving: Boolean? = null,
    var isOnline: Boolean? = null,
    var isShowCrystal: Boolean = false,
    var crystal: Int? = null,
) : IGuildUserItem

/*
 * Describes one user row of the new boss list. It implements IGuildUserItem through its overridden
 * user, actionType and action fields. The Country type beside it holds a country icon and a
 * country name.
 */
package com.live.honey.bean.guild

import com.live.honey.bean.User

/**
 * 新来的大佬。
 */
class GuildNewBossUser(
    override val user: User? = null,
    override var actionType: Int? = null,
    override var action: String? = null,
    var isLiving: Boolean? = null,
    var isOnline: Boolean? = null,
    var isShowCrystal: Boolean = false,
    var distance: String? = null,
    var country: Country? = null,
) : IGuildUserItem

/**
 * 用户国家。
 */
class Country {
    var countryIcon: String? = null
    var countryName: String? = null
}

package com.live.honey.live.bean

import com.welvavik.core.api.base.BaseApiBean

/**
 * The current user's wealth level: level and next level, the exp where the current level starts,
 * the exp now and the exp of the next level; gotoStr and levelGotoStr open the level pages.
 */
data class RoomWealthLevel(
    var level: Int = 0,
    var nextLevel: Int = 0,
    var levelImg: String? = null,
    var levelExp: Long = 0,
    var currentExp: Long = 0,
    var nextExp: Long = 0,
    var gotoStr: String? = null,
    var vip: Int = 0,
    var levelGotoStr: String? = null,
) : BaseApiBean()

package com.live.honey.live.bean

/**
 * The gift wall level of a user: the gifts to collect for the next level, the level image and
 * its size, and status (1: the upgrade may be taken). levelRewardHeat is the heat the next level
 * gives.
 */
class GiftWallLevel {
    var level: Int = 0
    var nextLevel: Int = 0
    var levelImg: String? = null
    var levelImgW: Int = 0
    var levelImgH: Int = 0
    var status: Int = 0
    var levelRewardHeat: Int = 0
    var helpAction: String? = null
    var gift: List<GiftInfo>? = null
}

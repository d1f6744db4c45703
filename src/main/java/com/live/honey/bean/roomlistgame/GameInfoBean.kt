/*
 * Holds the result for a game's details. It has the title and icon in the nested Info type, the
 * total player count and the followed players in FollowingPlay. It also has the screenshots with
 * one width and height shared by all of them, a rank entry and a rooms flag.
 */
package com.live.honey.bean.roomlistgame

import com.welvavik.core.api.base.BaseApiBean

/**
 * 游戏详情弹窗；screenshot sizes in dp.
 */
class GameInfoBean : BaseApiBean() {
    var info: Info? = null
    var totalPlayUserCnt: Long = 0
    var followingPlay: FollowingPlay? = null
    var screenShot: List<GameInfoGameShot>? = null
    /**
     * One width and height pair, both defaulting to 0, applies to every entry in screenShot.
     */
    var screenShotWidth: Float = 0f
    var screenShotHeight: Float = 0f
    var rankInfo: GameInfoRankInfo? = null
    var showRooms: Boolean = false

    class Info {
        var title: String? = null
        var icon: String? = null
    }
}

/**
 * 在玩这个游戏的关注用户。
 */
class FollowingPlay {
    var playUserCnt: Long = 0
    var lists: List<com.live.honey.bean.User>? = null
}

/*
 * Holds the game rank entry's action, its background and a list of users.
 */
package com.live.honey.bean.roomlistgame

import com.live.honey.bean.User

/**
 * 游戏榜单入口。
 */
class GameInfoRankInfo {
    var action: String? = null
    var bgUrl: String? = null
    var userList: List<User>? = null
}

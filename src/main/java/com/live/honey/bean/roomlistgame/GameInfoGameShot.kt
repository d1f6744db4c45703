package com.live.honey.bean.roomlistgame

/**
 * 游戏截图：small is the thumbnail.
 */
class GameInfoGameShot {
    var small: String? = null
}

/*
 * Holds one friend shown as playing a game; the game's title, icon and colours sit in the nested
 * Game.
 */
package com.live.honey.bean.roomlistgame

/**
 * 在玩游戏的好友。
 */
class RoomListPlayGameFriendData {
    var nickname: String? = null
    var cover: String? = null
    /**
     * A nullable Boolean, so "not set" stays apart from false.
     */
    var isLock: Boolean? = null
    var isSpecialFollow: Boolean = false
    var action: String? = null
    var gameTypeSrc: String? = null
    var game: Game? = null

    class Game {
        var title: String? = null
        var icon: String? = null
        var color: List<String>? = null
    }
}

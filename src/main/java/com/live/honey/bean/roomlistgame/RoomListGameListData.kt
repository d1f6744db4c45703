/*
 * Plain holder for one game's display fields; the lists and strings stay null until set.
 */
package com.live.honey.bean.roomlistgame

/**
 * 一个游戏；tagColor and bottomColor are gradients of "#RRGGBB".
 */
class RoomListGameListData {
    var gameId: String? = null
    var gameTypeSrc: String? = null
    var title: String? = null
    var icon: String? = null
    var tag: String? = null
    var tagColor: List<String>? = null
    var bottomColor: List<String>? = null
    /**
     * Stays 0 until set.
     */
    var playUserCnt: Long = 0
}

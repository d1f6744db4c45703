package com.live.honey.live.component.game

/**
 * Heights, in pixels, of the games shown under the room's bottom bar: the bottom game and the
 * wheel game, so each can size itself against the other. Both are 0 until set and after a reset.
 */
object RoomBottomGameManager {
    var mGameHeight: Int = 0
    var mWheelGameHeight: Int = 0

    fun resetData() {
        mGameHeight = 0
        mWheelGameHeight = 0
    }
}

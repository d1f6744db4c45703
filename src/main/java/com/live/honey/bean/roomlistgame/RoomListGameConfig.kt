package com.live.honey.bean.roomlistgame

/**
 * Which parts of the game module the room list shows.
 */
class RoomListGameConfig {
    var showGameAnnounce: Boolean = false
    var showFriendsPlaying: Boolean = false
    var showGameList: Boolean = false
}

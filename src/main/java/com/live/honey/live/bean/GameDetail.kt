package com.live.honey.live.bean

/**
 * The game of a room in game mode; whRadio is its width to height ratio.
 */
class GameDetail {
    var gameId: String? = null
    var whRadio: Float = 0f
    var url: String? = null
    var backgroundUrl: String? = null
    var title: String? = null
}

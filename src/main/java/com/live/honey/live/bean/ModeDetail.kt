package com.live.honey.live.bean

/**
 * What a room mode entry switches to: mode, type, game and seat layout.
 */
class ModeDetail {
    var mode: Int = 0
    var type: Int = 0
    var gameId: String? = null
    var micLayoutType: Int? = null
    var micNum: Int? = null
    var roomModeSrc: String? = null
}

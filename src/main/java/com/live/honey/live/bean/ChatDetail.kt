package com.live.honey.live.bean

/**
 * Seat layout of a room in normal mode: layout type, seats per row and seat size.
 */
class ChatDetail {
    var micLayoutType: Int = 0
    var column: Int = 0
    var sizeType: Int = 0
}

package com.live.honey.live.bean

/**
 * One seat of a themed room: its size and its centre in dp on the theme background.
 */
class ThemeSeat {
    var sizeType: Int = 0
    var seatX: Float = 0f
    var seatY: Float = 0f
}

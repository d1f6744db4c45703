package com.live.honey.live.proto

/**
 * A gift that flies across the room; isPlaying is set while its animation runs and
 * offsetY moves it off a gift flying on the same path.
 */
class FlyPbGift(gift: Live.Gift?) : PbGift(gift) {
    var isPlaying: Boolean = false
    var offsetY: Int = 0
}

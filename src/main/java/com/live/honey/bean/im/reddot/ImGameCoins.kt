package com.live.honey.bean.im.reddot

/**
 * IM notice: the game coin balance changed.
 */
class ImGameCoins {
    var gameCoins: Double? = null
}

package com.live.honey.bean.im.reddot

/**
 * IM notice: the coin balance changed; serverTime orders it against purchase answers.
 */
class ImCoinsUpdate {
    var coins: String? = null
    var serverTime: Long = 0
}

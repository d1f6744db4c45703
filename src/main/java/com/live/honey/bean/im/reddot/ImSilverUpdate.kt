package com.live.honey.bean.im.reddot

/**
 * IM notice: the silver balance changed; serverTime orders it against purchase answers.
 */
class ImSilverUpdate {
    var silver: String? = null
    var serverTime: Long = 0
}

package com.live.honey.bean.im.reddot

/**
 * IM notice: a menu entry got a red dot.
 */
class ImEntranceMenu {
    var redDotId: String? = null
}

package com.live.honey.bean.im.reddot

/**
 * IM notice: switch the main tab mode.
 */
class ImChangeTabMode {
    var tabMode: String? = null
}

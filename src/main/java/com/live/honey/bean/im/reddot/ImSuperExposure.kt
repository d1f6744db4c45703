package com.live.honey.bean.im.reddot

/**
 * IM notice: the boost state changed.
 */
class ImSuperExposure {
    var superExposure: Int? = null
}

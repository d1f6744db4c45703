package com.live.honey.bean.im.reddot

/**
 * IM notice carrying an action to keep.
 */
class ImAction {
    var action: String? = null
}

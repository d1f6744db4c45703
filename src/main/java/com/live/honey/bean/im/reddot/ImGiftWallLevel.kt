package com.live.honey.bean.im.reddot

/**
 * IM notice: the gift wall level of remoteId changed.
 */
class ImGiftWallLevel {
    var remoteId: String? = null
}

package com.live.honey.bean.im.reddot

/**
 * IM notice: a followed user posted a moment; imgUrl is its preview.
 */
class ImNewMoment {
    var type: Int = 0
    var imgUrl: String? = null
}

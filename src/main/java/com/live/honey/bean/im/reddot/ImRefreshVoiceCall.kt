package com.live.honey.bean.im.reddot

/**
 * IM notice: refresh the call list; refreshPage says which page.
 */
class ImRefreshVoiceCall {
    var refreshPage: Int = 0
}

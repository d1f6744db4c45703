package com.live.honey.bean.im.reddot

import com.live.honey.bean.User

/**
 * IM notice: someone said hi; subType says how it is shown.
 */
class ImSayHi {
    var subType: Int = 0
    var user: User? = null
}

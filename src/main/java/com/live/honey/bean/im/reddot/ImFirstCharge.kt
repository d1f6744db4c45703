package com.live.honey.bean.im.reddot

import com.live.honey.bean.FirstCharge

/**
 * IM notice: the charge packages changed.
 */
class ImFirstCharge {
    var firstCharge: FirstCharge? = null
}

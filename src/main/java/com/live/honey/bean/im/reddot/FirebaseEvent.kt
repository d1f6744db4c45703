package com.live.honey.bean.im.reddot

/**
 * IM notice: an analytics event to log.
 */
class FirebaseEvent {
    var eventName: String? = null
    var value: Double? = null
    var currency: String? = null
}

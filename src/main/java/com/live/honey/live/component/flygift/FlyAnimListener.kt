package com.live.honey.live.component.flygift

/**
 * Told when a flying gift starts and when it reached its seat; gif is the animation to show on
 * the receiver's seat.
 */
interface FlyAnimListener {
    fun onStart()

    fun onEnd(accountId: String?, gif: String)
}

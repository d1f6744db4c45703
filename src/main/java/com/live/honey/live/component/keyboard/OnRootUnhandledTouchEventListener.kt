package com.live.honey.live.component.keyboard

/**
 * Told when a touch on the room reached no view that handled it.
 */
interface OnRootUnhandledTouchEventListener {
    fun onUnhandledEvent()
}

package com.live.honey.live.component.setting

/**
 * Told which page of the background settings shows, so the button below can follow it.
 */
interface ChangeStatusListener {
    fun notifyShowFragment(currentRoomBgPosition: Int)
}

package com.live.honey.live.component.bottombar.listener

import com.live.honey.live.bean.BackgroundList

/**
 * Picks made in the pages of the room decoration settings.
 */
interface OnRoomCoverClickListener {
    /**
     * type is the background list the pick came from ("custom" for the user's own picture).
     */
    fun onRoomBackgroundClick(type: String, selectRoomBg: BackgroundList.Background?)

    fun onRoomCoverFrameClick(selectRoomCoverBg: BackgroundList.Background?)

    fun onRWheatBgClick(selectRoomSeatBg: BackgroundList.Background?)

    fun onRoomListItemBgClick(selectRoomListItemBg: BackgroundList.Background?)
}

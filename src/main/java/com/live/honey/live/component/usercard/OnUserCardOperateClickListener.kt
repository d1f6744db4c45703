package com.live.honey.live.component.usercard

/**
 * Choices of the user card's more menu.
 */
interface OnUserCardOperateClickListener {
    fun onReportClick()

    fun onAddBlackClick()

    fun onBanJoinRoomClick()
}

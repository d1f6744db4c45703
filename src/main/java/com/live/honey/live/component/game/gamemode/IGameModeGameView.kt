package com.live.honey.live.component.game.gamemode

import com.live.honey.live.base.component.IOrderView
import com.live.honey.live.base.component.OrderIComponent
import com.live.honey.live.bean.RoomProfileFullBean
import com.live.honey.live.bean.RoomShowMode

/**
 * View contract driven by GameModeGameViewComponent: the game of a room in game mode.
 */
interface IGameModeGameView : IOrderView<OrderIComponent<*>> {
    fun init(profileBean: RoomProfileFullBean?)

    fun initLayoutParams(topMargin: Int)

    fun changeRoomMode(isChangeUi: Boolean?, mode: RoomShowMode?)

    fun onDetach()

    fun onReset()
}

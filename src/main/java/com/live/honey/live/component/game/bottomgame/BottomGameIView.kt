/*
 * Calls BottomGameComponent makes on the bottom game view: setup from the room profile, the game
 * url data, room mode changes, coin and data refresh, leaving the game, reset and detach.
 */
package com.live.honey.live.component.game.bottomgame

import com.live.honey.live.base.component.IOrderView
import com.live.honey.live.base.component.OrderIComponent
import com.live.honey.live.bean.RoomGameUrlBean
import com.live.honey.live.bean.RoomProfileFullBean
import com.live.honey.live.bean.RoomShowMode

/**
 * View contract driven by BottomGameComponent: the game shown under the bottom bar.
 */
interface BottomGameIView : IOrderView<OrderIComponent<*>> {
    fun changeRoomMode(isInit: Boolean?, mode: RoomShowMode?)

    fun exitGame()

    fun init(bean: RoomProfileFullBean?)

    fun onDetach()

    fun onReset()

    fun refreshCoin()

    fun refreshData()

    /**
     * The bean may be null; what a null does is up to the view.
     */
    fun setData(bean: RoomGameUrlBean?)
}

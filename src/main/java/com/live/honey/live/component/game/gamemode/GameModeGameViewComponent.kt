/*
 * Relays room EventBus events on the main thread to the game view. Profile init calls init, a mode
 * change calls changeRoomMode, a table change repositions the view and a reset calls onReset. On
 * detach the view is released before the component's own detach.
 */
package com.live.honey.live.component.game.gamemode

import android.app.Activity
import com.live.honey.live.base.component.OrderIComponent
import com.live.honey.live.base.event.OnRoomProfileInitEvent
import com.live.honey.live.base.event.OnRoomResetEvent
import com.live.honey.live.event.RoomModeChangeEvent
import com.live.honey.live.event.TableChangeEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GameModeGameViewComponent(activity: Activity, view: IGameModeGameView) :
    OrderIComponent<IGameModeGameView>(
        activity, view
    ) {
    override fun getName() = "BottomGameComponent"

    override fun onAttach() {
        super.onAttach()
    }

    override fun onDetach() {
        view?.onDetach()
        super.onDetach()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeRoomMode(event: RoomModeChangeEvent?) {
        view?.changeRoomMode(event?.isChangeUi, event?.roomShowMode)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun micNumHeightChangeEvent(event: TableChangeEvent) {
        view?.initLayoutParams(event.topMargin)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReset(event: OnRoomResetEvent?) {
        view?.onReset()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateProfile(event: OnRoomProfileInitEvent?) {
        view?.init(event?.bean)
    }
}

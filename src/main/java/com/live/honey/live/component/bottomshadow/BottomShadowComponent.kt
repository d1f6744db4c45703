/*
 * Drives BottomShadowView from bus events. A sticky profile event adds the shadow, game change
 * events resize it, and detaching removes it before the base teardown runs.
 */
package com.live.honey.live.component.bottomshadow

import android.app.Activity
import com.live.honey.live.base.component.OrderIComponent
import com.live.honey.live.base.event.OnRoomProfileInitEvent
import com.live.honey.live.event.BottomGameChangeEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows the bottom shadow once the room profile is there and follows the game under the bar.
 */
class BottomShadowComponent(activity: Activity?, view: BottomShadowView?) :
    OrderIComponent<BottomShadowView>(activity, view) {

    override fun getName(): String {
        return "BottomShadowComponent"
    }

    /**
     * Sticky, so a profile posted before this subscriber registered still reaches it; an event
     * without a bean is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun updateProfile(event: OnRoomProfileInitEvent?) {
        if (event?.bean == null) return
        view?.init()
    }

    /**
     * A null event or null height passes 0, which shrinks the shadow back to its base height.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bottomRoomGameChangeEvent(event: BottomGameChangeEvent?) {
        view?.updateGameHeight(event?.gameHeight ?: 0)
    }

    override fun onDetach() {
        // The view goes first, while the base class still holds it.
        view?.onDetach()
        super.onDetach()
    }
}

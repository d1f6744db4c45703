package com.live.honey.live.component.delay

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.live.honey.live.base.event.OnRoomExtEvent
import com.live.honey.live.base.event.OnRoomResetEvent
import com.live.honey.live.component.AbstractComponent
import com.welvavik.core.common.component.IView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import router.ActionRouter

/**
 * Opens the actions the room's extra data asks to open a while after entering: each delay config
 * opens its action after its delay (seconds). Leaving or resetting the room cancels what has not
 * run yet.
 */
class DelayGotoComponent(activity: Activity?) : AbstractComponent<IView>(activity) {

    private val mHandler = Handler(Looper.getMainLooper())

    override fun getName(): String {
        return "DelayGotoComponent"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomExt(event: OnRoomExtEvent?) {
        val configs = event?.getmExtBean()?.delayConfig ?: return
        mHandler.removeCallbacksAndMessages(null)
        for (config in configs) {
            val action = config?.action
            if (action.isNullOrEmpty()) continue
            mHandler.postDelayed({
                ActionRouter.route(activity, action)
            }, config.delay.coerceAtLeast(0) * 1000L)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomReset(event: OnRoomResetEvent?) {
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onDetach() {
        mHandler.removeCallbacksAndMessages(null)
        super.onDetach()
    }
}

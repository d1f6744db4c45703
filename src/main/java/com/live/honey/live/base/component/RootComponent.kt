/*
 * The root component that business code binds directly. It creates its own CmpSafeDispatcher in
 * init. attachToDispatcher binds an outer dispatcher and then calls onAttach. detachFromDispatcher
 * reverses this: it calls onDetach, clears cached dispatcher data, unbinds, and drops the activity
 * reference.
 */
package com.live.honey.live.base.component

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.live.honey.live.component.AbstractComponent
import com.welvavik.core.common.component.IView
import com.welvavik.core.common.component.dispatcher.CmpDispatcher
import com.welvavik.core.common.component.dispatcher.CmpSafeDispatcher

/**
 * 业务直接绑定的rootComponent
 *
 */
class RootComponent(activity: Activity?) : AbstractComponent<IView>(activity) {

    override fun getName(): String {
        return "RootComponent"
    }

    fun attachToDispatcher(dispatcher: CmpDispatcher?) {
        mDispatcher.bindDispatcher(dispatcher)
        onAttach()
    }

    fun detachFromDispatcher() {
        onDetach()
        mDispatcher.clearCacheData()
        mDispatcher.unbindDispatcher()
        // After this the component holds no activity, so a later attach runs without one.
        mActivity = null
    }

    init {
        mDispatcher = CmpSafeDispatcher()
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }
}

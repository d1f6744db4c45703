/*
 * Ties a component view model's event subscriptions to its lifecycle. initialize registers it with
 * the EventBus and, if a dispatcher is set, with that dispatcher. destroy undoes both and drops
 * the dispatcher. onCleared routes through destroy, so clearing the ViewModel store also
 * unsubscribes. A dispatcher must be set before initialize, or dispatcher registration is skipped.
 */
package com.live.honey.live.component

import org.greenrobot.eventbus.Subscribe
import com.welvavik.core.common.component.AbsViewModel
import com.welvavik.core.common.component.IComponent
import com.welvavik.core.common.component.IView
import com.welvavik.core.common.component.dispatcher.CmpDispatcher
import eventbus.EventBusHelper
import app.log.LoganLogger
import app.logging2.LogLevel
import app.logging2.LogModule
import app.logging2.TrackerRegistry
import org.greenrobot.eventbus.ThreadMode

abstract class AbsComponentViewModel<T : IComponent<out IView>> : AbsViewModel<T>() {
    var mDispatcher: CmpDispatcher? = null

    fun getDispatcher(): CmpDispatcher? {
        return mDispatcher
    }

    fun setDispatcher(dispatcher: CmpDispatcher?) {
        mDispatcher = dispatcher
    }

    private fun register() {
        EventBusHelper.register(this)
        // The isRegister check makes repeated initialize calls harmless for the dispatcher, since
        // it never registers the same instance twice.
        mDispatcher?.let { disp ->
            if (!disp.isRegister(this)) {
                disp.register(this)
                LoganLogger.debug("Component_ViewModel", "dispatcher.register: $this")
            }
        }
    }

    private fun unRegister() {
        EventBusHelper.unregister(this)
        mDispatcher?.let { disp ->
            if (disp.isRegister(this)) {
                disp.unregister(this)
                LoganLogger.debug("Component_ViewModel", "dispatcher.unregister: $this")
            }
        }
    }

    open fun destroy() {
        TrackerRegistry.getTracker(LogModule.CORE).setTag("Ui_Component").log(LogLevel.DEBUG, "viewmodel destroy: $this, component=${getComponent()}")
        unRegister()
        // Cleared only after unRegister, because unRegister reads mDispatcher; clearing it first
        // would leave this view model registered with the dispatcher.
        mDispatcher = null
    }

    open fun initialize() {
        TrackerRegistry.getTracker(LogModule.CORE).setTag("Ui_Component").log(LogLevel.DEBUG, "viewmodel initialize: $this, component=${getComponent()}")
        register()
    }

    override fun onCleared() {
        destroy()
        super.onCleared()
    }

    /**
     * EventBus registration needs at least one subscriber method, and this is it. Subclasses
     * override it to handle holder events on a background thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    open fun onEventHolder(event: ComponentHolderEvent) {
    }
}

/*
 * Mirrors the fragment's lifecycle onto the event bus. Each of the activity-created, start,
 * resume, pause, stop and configuration-change callbacks first runs the superclass handler and
 * then posts a matching event through EventBusHelper, so listeners see the fragment already in
 * that state. On destroy it posts nothing and detaches rootComponent from its dispatcher instead.
 * Presenter and view-binding setup come from BaseMvpFragment.
 */
package app.base2

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.live.honey.live.base.component.RootComponent
import com.live.honey.live.base.event.OnActivityConfigurationChangedEvent
import com.live.honey.live.base.event.OnActivityCreateEvent
import com.live.honey.live.base.event.OnActivityPauseEvent
import com.live.honey.live.base.event.OnActivityResumeEvent
import com.live.honey.live.base.event.OnActivityStartEvent
import com.live.honey.live.base.event.OnActivityStopEvent
import eventbus.EventBusHelper
import mvp.BasePresenter
import mvp.BaseView

abstract class BaseComponentFragment<P : BasePresenter<V>, V : BaseView, B : androidx.viewbinding.ViewBinding>(
    bindingBlock: (LayoutInflater, ViewGroup?, Boolean) -> B
) : BaseMvpFragment<P, V, B>(bindingBlock) {

    /**
     * Read in onDestroy, so a subclass must have it available by the time the fragment is
     * destroyed.
     */
    abstract val rootComponent: RootComponent

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        EventBusHelper.post(OnActivityCreateEvent())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The new Configuration travels inside the event, so subscribers get it without reaching
        // back into this fragment.
        EventBusHelper.post(OnActivityConfigurationChangedEvent(newConfig))
    }

    override fun onDestroy() {
        super.onDestroy()
        rootComponent.detachFromDispatcher()
    }

    override fun onPause() {
        super.onPause()
        EventBusHelper.post(OnActivityPauseEvent())
    }

    override fun onResume() {
        super.onResume()
        EventBusHelper.post(OnActivityResumeEvent())
    }

    override fun onStart() {
        super.onStart()
        EventBusHelper.post(OnActivityStartEvent())
    }

    override fun onStop() {
        super.onStop()
        EventBusHelper.post(OnActivityStopEvent())
    }

}

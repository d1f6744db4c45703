/*
 * A base fragment for live-room screens that re-posts its own lifecycle callbacks through
 * EventPoster as events: activity created, start, resume, pause, stop and configuration changed.
 * Each event is posted after the superclass callback has finished. Subclasses must supply
 * getRootComponent. getRootComponentIfExist returns null unless it is overridden, so onDestroy
 * detaches a root component only when a subclass exposes one. traceRootComponentStart opens a
 * trace under mComponentTraceRoot and traceRootComponentStop closes it, so the start call has to
 * come first.
 */
package com.live.honey.live.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.log.LoganLogger
import app.monitor.TraceNaming
import app.monitor.TraceReporter
import com.live.honey.live.base.component.RootComponent
import com.live.honey.live.base.event.OnActivityConfigurationChangedEvent
import com.live.honey.live.base.event.OnActivityCreateEvent
import com.live.honey.live.base.event.OnActivityPauseEvent
import com.live.honey.live.base.event.OnActivityResumeEvent
import com.live.honey.live.base.event.OnActivityStartEvent
import com.live.honey.live.base.event.OnActivityStopEvent
import com.live.honey.view.RecycledBindingFragment
import eventbus.EventBusHelper as EventPoster

abstract class AbsLiveComponentFragment<V : ViewBinding>(
    bindingBlock: (LayoutInflater, ViewGroup?, Boolean) -> V
) : RecycledBindingFragment<V>(bindingBlock) {

    /**
     * root ui 的trace根目录
     */
    var mComponentTraceRoot: String = TraceNaming.componentName(TAG)
    abstract fun getRootComponent(): RootComponent

    /**
     * The default null makes detachRootComponentIfExist and onDestroy do nothing.
     */
    open fun getRootComponentIfExist(): RootComponent? {
        return null
    }

    /**
     * Returns false unless a subclass overrides it.
     */
    open fun onTouchEvent(event: MotionEvent?): Boolean {
        return false
    }

    fun detachRootComponentIfExist() {
        this.getRootComponentIfExist()?.detachFromDispatcher()
    }

    fun traceRootComponentStart() {
        LoganLogger.debug("Ui_Component", "on root component attach Start at $TAG")
        TraceReporter.startTrace(mComponentTraceRoot)
    }

    fun traceRootComponentStop() {
        LoganLogger.debug("Ui_Component", "on root component attach Stop at $TAG")
        // The rootUi attribute is added only when rootUi() yields a non-null value; the trace is
        // stopped either way.
        getRootComponent()?.rootUi()?.let { rootUi ->
            TraceReporter.putTraceAttribute(mComponentTraceRoot, "rootUi", rootUi)
        }
        TraceReporter.stopTrace(mComponentTraceRoot)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching runs after super.onDestroy has finished.
        detachRootComponentIfExist()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        EventPoster.post(OnActivityCreateEvent())
    }

    override fun onStart() {
        super.onStart()
        EventPoster.post(OnActivityStartEvent())
    }

    override fun onResume() {
        super.onResume()
        EventPoster.post(OnActivityResumeEvent())
    }

    override fun onPause() {
        super.onPause()
        EventPoster.post(OnActivityPauseEvent())

    }

    override fun onStop() {
        super.onStop()
        EventPoster.post(OnActivityStopEvent())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        EventPoster.post(OnActivityConfigurationChangedEvent(newConfig))
    }
}

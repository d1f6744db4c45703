/*
 * Builds a scrolling TextView when the view is created and fills it from EventBus events delivered
 * on the main thread. The fragment subscribes only between onStart and onStop, so events posted
 * while it is stopped are not shown. Both handlers go through textView, which is cleared in
 * onDestroyView; the safe calls skip an event that arrives when no view exists.
 */
package com.live.honey.debugger

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import debugger.DebuggerMessageEvent
import debugger.DebuggerTextEvent
import eventbus.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Debug page that shows what is posted to it while it is started: each DebuggerMessageEvent adds a
 * line, a DebuggerTextEvent replaces the whole text.
 */
class DebuggerFragment : Fragment() {

    /**
     * Set only while a view exists, and null before onCreateView and after onDestroyView.
     */
    private var textView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val text = TextView(inflater.context)
        textView = text
        return ScrollView(inflater.context).apply { addView(text) }
    }

    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
    }

    override fun onStop() {
        EventBusHelper.unregister(this)
        super.onStop()
    }

    override fun onDestroyView() {
        textView = null
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventDebuggerMessageEvent(event: DebuggerMessageEvent) {
        textView?.append("${event.message}\n")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventDebuggerTextEvent(event: DebuggerTextEvent) {
        textView?.text = event.message
    }
}

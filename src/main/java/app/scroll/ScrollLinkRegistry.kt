/*
 * Tells playback controllers whether the RecyclerView holding their view is scrolling. link finds
 * the nearest RecyclerView ancestor, groups controllers per RecyclerView in a ControllerSet and
 * installs one scroll listener per RecyclerView; unlink removes a controller and drops the
 * listener once its set is empty. On each scroll-state change the listener pushes the idle flag to
 * every controller in the set and, on becoming idle, starts controllers still in LOADING. Both
 * maps hold their keys weakly, and every public call must run on the main thread.
 */
package app.scroll

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.animation2.PlaybackState
import app.animation4.AnimationSlotLogger
import java.util.WeakHashMap

object ScrollLinkRegistry {
    private class ControllerSet {
        /**
         * Used as a weak set; only the keys matter.
         */
        val controllers = WeakHashMap<PlaybackController, Boolean>()
        var scrolling = false
        var listener: RecyclerView.OnScrollListener? = null
    }

    private class ScrollStateListener(private val set: ControllerSet) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            val idle = newState == RecyclerView.SCROLL_STATE_IDLE
            set.scrolling = !idle
            // Snapshot of the keys, so changes to the weak map during the callbacks below do not
            // disturb the loop.
            val controllers = set.controllers.keys.toList()
            if (controllers.isNotEmpty()) {
                AnimationSlotLogger.instance.logDebug("Scroll") {
                    "scrollState=$newState idle=$idle rv=@${System.identityHashCode(recyclerView)} controllers=${controllers.size}"
                }
            }
            if (idle) {
                controllers.forEach { controller ->
                    controller.setScrollIdle(true)
                    // A controller left in LOADING while the list moved is started once scrolling
                    // settles.
                    if (controller.state == PlaybackState.LOADING) {
                        AnimationSlotLogger.instance.logDebugIfConfigured(controller.config, "Scroll", controller) {
                            "compensate start, state=LOADING"
                        }
                        controller.start()
                    }
                }
            } else {
                controllers.forEach { it.setScrollIdle(false) }
            }
        }
    }

    /**
     * Weak keys let a RecyclerView that is no longer referenced elsewhere be collected along with
     * its set.
     */
    private val controllersByRecycler = WeakHashMap<RecyclerView, ControllerSet>()

    private fun checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalStateException("AnimationSlotOnScrollRegistry must be called from the main thread.")
        }
    }

    fun link(view: View, controller: PlaybackController) {
        checkMainThread()
        val target = findRecyclerView(view)
        if (target == null) {
            AnimationSlotLogger.instance.logDebug("Scroll") { "link: no RecyclerView parent" }
            return
        }
        // One set and one listener per RecyclerView; linking a controller that is already present
        // just refreshes its idle state.
        val set = controllersByRecycler.getOrPut(target) { ControllerSet() }
        if (set.listener == null) {
            val listener = ScrollStateListener(set)
            target.addOnScrollListener(listener)
            set.listener = listener
        }
        set.controllers[controller] = true
        // Syncs the controller now, since the listener only fires on the next state change.
        val scrolling = target.scrollState != RecyclerView.SCROLL_STATE_IDLE
        set.scrolling = scrolling
        controller.setScrollIdle(!scrolling)
        AnimationSlotLogger.instance.logDebugIfConfigured(controller.config, "Scroll", controller) {
            "link rv=@${System.identityHashCode(target)} scrollState=${target.scrollState} syncIdle=${!scrolling} controllers=${set.controllers.size}"
        }
    }

    fun unlink(controller: PlaybackController) {
        checkMainThread()
        // Only the first set holding the controller is changed; a controller linked under two
        // RecyclerViews stays in the other set.
        val iterator = controllersByRecycler.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val recycler = entry.key
            val set = entry.value
            if (set.controllers.remove(controller) != null) {
                AnimationSlotLogger.instance.logDebugIfConfigured(controller.config, "Scroll", controller) {
                    "unlink rv=@${System.identityHashCode(recycler)} remaining=${set.controllers.size}"
                }
                // Removing the last controller also detaches the listener and drops the set, so a
                // later link installs a fresh one.
                if (set.controllers.isEmpty()) {
                    set.listener?.let { recycler.removeOnScrollListener(it) }
                    AnimationSlotLogger.instance.logDebug("Scroll") {
                        "unlink: remove listener rv=@${System.identityHashCode(recycler)}"
                    }
                    iterator.remove()
                }
                break
            }
        }
    }

    /**
     * Walks up the parent chain and returns the closest RecyclerView ancestor, or null if there is
     * none; the view itself is not checked.
     */
    private fun findRecyclerView(view: View): RecyclerView? {
        var parent = view.parent
        while (parent != null) {
            if (parent is RecyclerView) return parent
            parent = parent.parent
        }
        return null
    }
}

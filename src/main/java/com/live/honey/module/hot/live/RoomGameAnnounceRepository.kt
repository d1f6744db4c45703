/*
 * Loads game announcements and rotates them to listeners on a timer. fetchAnnounceList runs the
 * request in the caller's lifecycle scope when one is found, and otherwise in a new
 * Main-dispatcher scope. It reports the raw outcome to the optional callback, and for status 0 it
 * also sends the first three items to listeners and rebuilds the rotation list. Each timer tick
 * hands the head of announceList to listeners on the main thread and moves it to the tail.
 * Listeners are held weakly, so a listener that is never removed can still be collected.
 */
package com.live.honey.module.hot.live

import android.content.Context
import androidx.lifecycle.lifecycleScope
import app.coroutines.CoroutineErrorHandler
import app.request2.GameAnnounceRequest
import com.live.honey.base.request.ApiResult
import com.live.honey.base.request.executeWithToast
import com.live.honey.bean.roomlistgame.RoomGameAnnounceData
import com.live.honey.bean.roomlistgame.RoomGameAnnounceListBean
import com.live.honey.util.CollectionUtils
import com.live.honey.util.timer.CountDownTimer
import com.welvavik.core.api.base.ApiCallback
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import life.LifeHoldable
import task.MainThread
import ui.ContextUtils

object RoomGameAnnounceRepository {
    /**
     * Rotation queue that the timer tick reads and reorders and that updateAnnounceList replaces.
     */
    private val announceList = ArrayList<RoomGameAnnounceData>()
    private var refreshTimer: CountDownTimer? = null
    private val listeners = CopyOnWriteArrayList<WeakReference<RoomGameAnnounceListener>>()

    fun fetchAnnounceList(
        context: Context?,
        status: Int,
        lifeHoldable: LifeHoldable? = null,
        callback: ApiCallback<RoomGameAnnounceListBean>? = null,
    ) {
        suspend fun suspendApplyWork() {
            val request = GameAnnounceRequest(status).executeWithToast(
                lifeHoldable
            )
            when (request) {
                is ApiResult.Failure -> {
                    callback?.onError(request.errorCode, request.message)
                }

                is ApiResult.Success -> {
                    callback?.onSuccess(request.data.first, request.data.third)
                    request.data.third?.takeIf {
                        status == 0
                    }?.let {
                        // Example: with five announcements a..e, listeners get a,b,c and the
                        // rotation list becomes c,d,e,a,b,c (the last three, then the first
                        // three).
                        val firstData = it.announceList?.take(3)
                        notifyListChanged(firstData?.toList())
                        val copy = it.announceList?.takeLast(3)?.toMutableList() ?: mutableListOf()
                        if (firstData != null) {
                            copy.addAll(firstData)
                        }
                        updateAnnounceList(copy)
                    }
                }
            }
        }

        val activity = ContextUtils.findLifecycleOwner(context)
        if (activity != null) {
            // CoroutineErrorHandler is attached only here; the fallback scope launched below has
            // no handler.
            activity.lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
                suspendApplyWork()
            }
        } else {
            CoroutineScope(Dispatchers.Main).launch {
                suspendApplyWork()
            }
        }
    }

    private fun updateAnnounceList(list: List<RoomGameAnnounceData>) {
        announceList.clear()
        announceList.addAll(list)
        // Cancelling first and resuming two seconds later makes a fresh list wait before rotation
        // restarts; resumeTimer starts the timer only if isCancelled reports true.
        cancelTimer()
        ensureTimer()
        MainThread.postDelayed({
            resumeTimer()
        }, 2000)
    }

    fun cancelTimer() {
        refreshTimer?.cancel()
    }

    private fun resumeTimer() {
        refreshTimer?.takeIf {
            it.isCancelled
        }?.start()
    }

    private fun ensureTimer() {
        if (refreshTimer == null) {
            refreshTimer = object : CountDownTimer(2000) {
                override fun onTick(untilFinished: Long, interval: Long) {
                    // An empty list skips the tick without touching the timer.
                    if (CollectionUtils.isListEmpty(announceList)) {
                        return
                    }
                    val announce = announceList[0]
                    postAnnounce(announce)
                    // remove drops the first equal element, which is the head just read, so the
                    // head moves to the tail even when equal items appear twice.
                    announceList.remove(announce)
                    announceList.add(announce)
                }
            }
        }
    }

    private fun postAnnounce(data: RoomGameAnnounceData) {
        MainThread.post {
            notifyAnnounce(data)
        }
    }

    private fun notifyAnnounce(data: RoomGameAnnounceData) {
        listeners.forEach {
            it.get()?.onAnnounce(data)
        }
    }

    private fun notifyListChanged(list: List<RoomGameAnnounceData>?) {
        listeners.forEach {
            it.get()?.onAnnounceListChanged(list)
        }
    }

    fun addListener(listener: RoomGameAnnounceListener) {
        listeners.add(WeakReference(listener))
    }

    fun removeListener(listener: RoomGameAnnounceListener) {
        listeners.removeAll {
            isSameListener(listener, it)
        }
    }

    // Cleared references count as matches so they get dropped too.
    private fun isSameListener(
        listener: RoomGameAnnounceListener,
        it: WeakReference<RoomGameAnnounceListener>,
    ): Boolean {
        // The inner return exits isSameListener directly, so only a cleared reference reaches the
        // ?: true.
        return it.get()?.let {
            return it == listener
        } ?: true
    }

    interface RoomGameAnnounceListener {
        fun onAnnounce(data: RoomGameAnnounceData)
        fun onAnnounceListChanged(list: List<RoomGameAnnounceData>?)
    }
}

/*
 * Sends a call heartbeat request on a timer while the main activity shows the call tab and the
 * voice call engine is not busy. startSingleCountDown reads the heartbeat config from IndexCache
 * and, by its repeat flag, runs either a one-shot countdown of interval seconds or a per-tick
 * counter that fires every interval ticks; both paths end in sendHeartBeat. The sending flag,
 * cleared by the request callback, keeps at most one request in flight, and cancelSingleCountDown
 * or release stop both timers.
 */
package com.live.honey.module.voice

import app.call2.HeartbeatRequest
import app.config3.IndexCache
import app.log.LoganLogger
import com.live.honey.module.main.MainActivity
import com.live.honey.module.main.MainTabManager
import com.live.honey.util.timer.CountDownTimer
import com.live.honey.util.timer.CountDownTimer2
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.api.base.BaseApiBean
import com.welvavik.core.util.utilcode.util.ActivityUtils

object VoiceCallHeartBeatManager {

    var countdownMillis: Long = 0
    var countdownSeconds: Int = 0
    var sending: Boolean = false
    var source:String? = ""
    private val singleCountDown = object : CountDownTimer2(1000, countdownMillis) {
        override fun onStart() {}
        override fun onFinish() {
            reloadInterval()
            if (isOnCallTab() && !VoiceCallEngine.isBusy()) {
                sendHeartBeat()
            }
        }
        override fun onTick(value: Long, elapsedMs: Long) {}
        override fun onCancel() {}
    }
    private val intervalCountDown = object : CountDownTimer(1000) {
        // Each tick lowers the counter; with an interval of 5 the fifth tick reaches 0, reloads it
        // to 5 and sends, so a heartbeat goes out every fifth tick.
        override fun onTick(current: Long, elapsedMs: Long) {
            countdownSeconds--
            if (countdownSeconds == 0) {
                reloadInterval()
                if (isOnCallTab() && !VoiceCallEngine.isBusy()) {
                    sendHeartBeat()
                }
            }
        }
        override fun onFinish() {}
        override fun onCancel() {}
    }

    /**
     * Stops both timers, not only the one-shot one; source is used only for the log line.
     */
    fun cancelSingleCountDown(source:String? = "") {
        LoganLogger.debug("VoiceCallHeartBeatManager", "cancelSingleCountDown: source = " + source)
        singleCountDown.cancel()
        intervalCountDown.cancel()
    }

    fun release() {
        cancelSingleCountDown()
        singleCountDown.release()
        intervalCountDown.release()
    }

    fun startSingleCountDown(source:String?) {
        LoganLogger.debug("VoiceCallHeartBeatManager", "startSingleCountDown: source = " + source)
        if (!isOnCallTab() || VoiceCallEngine.isBusy()) return

        val interval = IndexCache.getCallHeartBeat()?.interval ?: 0
        if(interval<=0)
            return

        this.source = IndexCache.getCallHeartBeat()!!.src
        if(IndexCache.getCallHeartBeat()!!.repeat){
            // Starting only when the timer reports itself cancelled means repeated calls while it
            // runs do not reset the count.
            if (intervalCountDown.isCancelled()) {
                reloadInterval()
                if (countdownSeconds > 0) intervalCountDown.start()
            }
        }else{
            // The config interval is treated as seconds here, so 30 becomes 30000 ms.
            countdownMillis = 1000L*IndexCache.getCallHeartBeat()!!.interval
            if (singleCountDown.isCancelled() && countdownMillis > 0L) {
                singleCountDown.setCountDownTime(countdownMillis)
                singleCountDown.start()
            }
        }
    }

    private fun reloadInterval() {
        countdownSeconds = IndexCache.getCallHeartBeat()?.interval ?: 0
    }

    /**
     * 冻结期间内不再发送
     */
    private fun sendHeartBeat() {
        // A request already in flight blocks another; an empty source skips sending, while a null
        // source still goes out.
        if(sending) return
        val currentSource = source
        if(currentSource!=null && currentSource.isEmpty()) return
        sending = true
        HeartbeatRequest(source).execute(HeartBeatCallback())
    }

    private class HeartBeatCallback : ApiCallback<BaseApiBean>() {
        override fun onSuccess(code: Int, bean: BaseApiBean?) {
            super.onSuccess(code, bean)
            sending = false
        }
        override fun onError(code: Int, message: String?) {
            sending = false
        }
    }

    private fun isOnCallTab(): Boolean {
        val activity = ActivityUtils.getTopActivity()
        return activity is MainActivity && activity.getCurrentTab() == MainTabManager.getTabType(6)
    }
}

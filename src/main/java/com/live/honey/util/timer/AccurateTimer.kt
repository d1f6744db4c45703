package com.live.honey.util.timer

import android.os.SystemClock
import app.log.LoganLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Accurate timer that ticks once per second on the monotonic clock (SystemClock.elapsedRealtime()).
 * When it falls behind, missed ticks fire back-to-back.
 */
class AccurateTimer {
    
    // Coroutine-related members
    private val scopeJob = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Default + scopeJob)
    private var job: Job? = null

    /**
     * Starts ticking; does nothing while a tick job is still active.
     * [onTick] receives the elapsed time since start in milliseconds.
     */
    fun start(onTick: (elapsedMs: Long) -> Unit) {
        // A second start while the tick job is active is ignored, so the first onTick callback
        // stays in effect.
        if (job?.isActive == true) return
        val startElapsed = SystemClock.elapsedRealtime()
        job = scope.launch {
            var sequenceId = 0L
            var catchUpAnnounced = false
            while (isActive) {
                // Each target is computed from startElapsed rather than from the previous tick, so
                // drift does not build up. With a start at 10000 ms, tick 3 targets 13000 ms.
                val targetElapsed = startElapsed + (++sequenceId) * 1000L
                val now = SystemClock.elapsedRealtime()
                val delayMs = targetElapsed - now
                if (delayMs > 0) {
                    delay(delayMs)
                    // The flag resets only after a real wait, so each catch-up run logs once.
                    catchUpAnnounced = false
                } else if (delayMs < -CATCH_UP_THRESHOLD_MS && !catchUpAnnounced) {
                    // Missed ticks fire immediately one after another; log once per catch-up
                    LoganLogger.fatal(TAG, "catch-up start, lagBy=${-delayMs}ms tick=$sequenceId; will fire missed ticks back-to-back")
                    catchUpAnnounced = true
                }
                // This passes the measured elapsed time, not sequenceId * 1000, so during catch-up
                // the value can run past the tick's target.
                onTick(SystemClock.elapsedRealtime() - startElapsed)
            }
        }
    }

    fun stop() {
        cancelTick()
        // This also cancels the whole scope, not only the tick job.
        scopeJob.cancel()
    }

    private fun cancelTick() {
        job?.cancel()
        job = null
    }

    companion object {
        private const val TAG = "AccurateTimer"
        /**
         * Catch-up warning threshold: 3s
         */
        private const val CATCH_UP_THRESHOLD_MS = 3000L
    }
}

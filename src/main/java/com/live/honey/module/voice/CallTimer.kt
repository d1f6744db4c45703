package com.live.honey.module.voice

import com.live.honey.util.PlatformIdConfig
import com.live.honey.util.PreferenceKeys
import com.live.honey.util.TimeUtils
import com.live.honey.util.timer.CountDownTimer
import com.welvavik.core.util.utilcode.util.SPUtils
import listeners.CallTimeListener
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

object CallTimer {

    @JvmField
    val instance = this

    // Stores the elapsed call duration in milliseconds
    private var remaining: Long = loadSavedRemaining()

    // List of listeners that are notified on every tick
    private val listeners: MutableList<WeakReference<CallTimeListener>> = CopyOnWriteArrayList()

    // Internal timer that ticks every second (1000 ms)
    private var timer: CountDownTimer? = null

    /**
     * Loads the saved duration from the setting preferences when enabled
     * Converts from seconds to milliseconds
     */
    private fun loadSavedRemaining(): Long = if (PlatformIdConfig.isEnabled()) {
        // Stored in seconds, for example 90 becomes 90000 ms. When PlatformIdConfig is disabled,
        // it always starts from 0.
        SPUtils.getInstance("SP_NAME_SETTING")
            .getLong(PreferenceKeys.DEBUG_VOICE_CALL_TIME, 0L) * 1000
    } else {
        0L
    }

    /**
     * Format the elapsed time as an MM:ss string.
     * A value between 3540060 ms and 360000000 ms resets the counter to zero.
     */
    private fun formatTime(): String = when {
        // Any value in this range is cleared to 0 during formatting, so the next tick counts up
        // from 0.
        remaining in 3540060L..360000000L -> {
            // Reset the counter and show zero
            remaining = 0
            "00:00"
        }

        else -> TimeUtils.formatClock(remaining / 1000)
    }

    /**
     * Ensure the timer is initialized (lazy creation of CallTickTimer)
     */
    private fun ensureTimer() {
        if (timer == null) {
            timer = CallTickTimer()
        }
    }

    private class CallTickTimer : CountDownTimer(1000L) {
        override fun onTick(millisUntilFinished: Long, totalMs: Long) {
            // Formatted before the addition below, so listeners see the value from before this
            // tick. Sub-second remainders are truncated, for example 61999 ms gives 61 seconds.
            val formatted = formatTime()

            // Notify listeners that are still alive
            listeners.apply {
                forEach { ref ->
                    ref.get()?.onCallTimeUpdate(formatted)
                }
            }

            // Add the tick's time to the elapsed duration
            remaining += millisUntilFinished
        }
    }

    /**
     * Prepare the timer
     *  When false → reload the saved duration and restart the timer
     *  When true → only make sure the timer exists
     */
    fun setActive(active: Boolean) {
        // Only an inactive call reloads the saved value and restarts. active = true just creates
        // the timer without starting it.
        if (!active) remaining = loadSavedRemaining()

        ensureTimer()

        if (!active) {
            timer?.cancel()
            timer?.start()
        }
    }

    /**
     * Register a listener to receive timer updates
     * Automatically wrapped with WeakReference to avoid memory leaks
     */
    fun addListener(lis: CallTimeListener) {
        listeners.add(WeakReference(lis))
    }

    /**
     * Remove a listener together with any cleared references
     */
    fun removeListener(lis: CallTimeListener) {
        // Also prunes references whose listener has been collected.
        listeners.removeAll { ref ->
            val r = ref.get()
            (r != null && r == lis) || r == null
        }
    }

    /**
     * Reset all state (stop timer and clear listeners)
     */
    fun reset() {
        timer?.cancel()
        timer?.release()
        timer = null

        // Listeners must register again after reset.
        listeners.clear()
    }
}

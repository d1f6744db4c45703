package app.dalletra

import android.os.SystemClock

/**
 * Clock backed by SystemClock.elapsedRealtime, milliseconds since boot including deep sleep.
 */
internal object SystemElapsedClock : Clock {
    override fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()
}

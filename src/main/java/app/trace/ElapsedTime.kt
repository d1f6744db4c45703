/*
 * Holds a start and a stop Timer for one step and derives the time between them. Both values read
 * 0 until both timers are set, and millis truncates micros, so 2500 µs gives 2.
 */
package app.trace

import com.google.firebase.perf.util.Timer

class ElapsedTime {
    var startTimer: Timer? = null
    var stopTimer: Timer? = null

    val elapsedMicros: Long
        get() = if (startTimer == null || stopTimer == null) 0 else startTimer!!.getDurationMicros(
            stopTimer!!
        )

    val elapsedMillis: Long
        get() = if (startTimer == null || stopTimer == null) 0 else startTimer!!.getDurationMicros(
            stopTimer!!
        ) / 1000

    override fun toString(): String {
        return "[millis = " + elapsedMillis + ", micros = " + elapsedMicros + "]"
    }
}

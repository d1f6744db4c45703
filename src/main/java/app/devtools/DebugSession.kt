package app.devtools

import android.os.SystemClock
import app.log.LoganLogger

/**
 * The internal-test debug session: started once before the debug drawer is set up.
 */
object DebugSession {
    @Volatile
    var startedAt: Long = 0L
        private set

    @JvmStatic
    fun start() {
        if (startedAt != 0L) return
        startedAt = SystemClock.elapsedRealtime()
        LoganLogger.warn("DebugSession", "debug session started")
    }
}

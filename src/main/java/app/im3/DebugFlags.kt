/*
 * Holds process-wide debug switches that simulate IM faults. Each fault reads true only while the
 * master switch set through setEnabled is also on, and every read logs its result as a warning.
 */
package app.im3

import app.log.LoganLogger

object DebugFlags : DebugFlagSetter {
    /**
     * Master switch; the three fault flags keep their stored values while it is off but read as
     * false.
     */
    private var debugEnabled = false
    private var tokenInvalid = false
    private var socketInvalid = false
    private var pulseLost = false

    override fun setEnabled(enabled: Boolean) {
        debugEnabled = enabled
    }

    override fun setTokenInvalid(enabled: Boolean) {
        tokenInvalid = enabled
    }

    override fun setSocketInvalid(enabled: Boolean) {
        socketInvalid = enabled
    }

    override fun setPulseLost(enabled: Boolean) {
        pulseLost = enabled
    }

    fun isDebugEnabled(): Boolean = debugEnabled

    val isTokenInvalid: Boolean
        get() {
            // Both flags must be on, e.g. tokenInvalid true with debugEnabled false yields false.
            val enabled = isDebugEnabled() && tokenInvalid
            LoganLogger.warn("Debugger.StarIm", "starImTokenInvalid: $enabled")
            return enabled
        }

    val isSocketInvalid: Boolean
        get() {
            val enabled = isDebugEnabled() && socketInvalid
            LoganLogger.warn("Debugger.StarIm", "imSocketInvalid: $enabled")
            return enabled
        }

    val isPulseLost: Boolean
        get() {
            val enabled = isDebugEnabled() && pulseLost
            LoganLogger.warn("Debugger.StarIm", "starImPulseLost: $enabled")
            return enabled
        }
}

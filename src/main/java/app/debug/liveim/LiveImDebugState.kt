/*
 * Holds the live-IM debug flags in memory, written through LiveImDebugSetter and read through
 * gated getters. Each getter returns false unless enabled is on, and logs its result to the
 * LINK_CORE tracker under the tag "Debugger.LiveIm".
 */
package app.debug.liveim

import app.logging2.LogLevel
import app.logging2.LogModule
import app.logging2.TrackerRegistry

object LiveImDebugState : LiveImDebugSetter {
    /**
     * Master gate: while it is false, the other three flags do not affect any read.
     */
    private var enabled = false
    private var socketInvalid = false
    private var tokenInvalid = false
    private var pulseLost = false

    override fun setEnabled(value: Boolean) {
        enabled = value
    }

    override fun setSocketInvalid(value: Boolean) {
        socketInvalid = value
    }

    override fun setTokenInvalid(value: Boolean) {
        tokenInvalid = value
    }

    override fun setPulseLost(value: Boolean) {
        pulseLost = value
    }

    fun isEnabled(): Boolean = enabled

    /**
     * For example, with enabled = false and socketInvalid = true, it logs and returns false. The
     * tracker is looked up and tagged again on every call.
     */
    fun isImSocketInvalid(): Boolean {
        val value = if (isEnabled()) socketInvalid else false
        TrackerRegistry.getTracker(LogModule.LINK_CORE).apply {
            setTag("Debugger.LiveIm")
            log(LogLevel.INFO, "imSocketInvalid: $value")
        }
        return value
    }

    fun isImTokenInvalid(): Boolean {
        val value = if (isEnabled()) tokenInvalid else false
        TrackerRegistry.getTracker(LogModule.LINK_CORE).apply {
            setTag("Debugger.LiveIm")
            log(LogLevel.INFO, "imTokenInvalid: $value")
        }
        return value
    }

    fun isImPulseLost(): Boolean {
        val value = if (isEnabled()) pulseLost else false
        TrackerRegistry.getTracker(LogModule.LINK_CORE).apply {
            setTag("Debugger.LiveIm")
            log(LogLevel.INFO, "imPulseLost: $value")
        }
        return value
    }
}

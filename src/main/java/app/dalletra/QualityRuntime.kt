package app.dalletra

import java.util.concurrent.ExecutorService
import live.mobile.android.perf.level.FallbackThreshold
import threading.ExecutorFactory
import app.thread.ThreadHelper

/**
 * Runs a memory-based fallback: when fallback is enabled and no session is alive, it compares
 * available memory against a FallbackThreshold, invokes the onClean callback on a clean hit and
 * tells QualityManager whether runtime animation may continue. A silencer hit starts a session
 * timed by DalleTraEnv.fallback's clock, and while that session is within its timeout further
 * evaluations are skipped. reset runs onClean if a session had started, clears both hits and the
 * session, and re-enables runtime animation. scheduleEvaluation queues work on the executor and
 * does nothing until setThreshold has supplied a non-null threshold.
 */
object QualityRuntime {
    val instance = this


    private val executor: ExecutorService = ExecutorFactory.create(
        ::newRuntimeThread,
        "\u200blive.mobile.android.perf.level.QualityRuntimePolicy",
    )

    @Volatile
    private var onClean: () -> Unit = ::noop

    @Volatile
    private var threshold: FallbackThreshold? = null

    @Volatile
    private var cleanHit = false

    @Volatile
    private var silencerHit = false

    /**
     * isSessionActive treats any value above 0 as a started session, and clearSession puts it back
     * to 0.
     */
    @Volatile
    private var sessionStart: Long = 0

    fun setOnClean(callback: () -> Unit) {
        onClean = callback
    }

    fun setThreshold(threshold: FallbackThreshold?) {
        this.threshold = threshold
        Logger.info("QualityRuntime") { thresholdMessage(threshold) }
    }

    fun reset(reason: String) {
        val activated = isSessionActive()
        Logger.info("QualityRuntime") { resetMessage(reason, activated) }
        // onClean runs here only when a session had been started, and before the session is
        // cleared.
        if (activated) onClean()
        cleanHit = false
        silencerHit = false
        clearSession()
        QualityManager.setRuntimeAnimated("fallback.reset:$reason", animated = true)
    }

    fun scheduleEvaluation(reason: String) {
        if (threshold == null) return
        executor.execute {
            evaluateInBackground(reason)
        }
    }

    /**
     * Synchronized so background and direct calls do not interleave their reads and writes of the
     * hit flags and session start.
     */
    @Synchronized
    fun evaluateFallback(reason: String) {
        if (!QualityManager.currentState().isFallbackEnabled()) {
            reset(reason)
            return
        }
        val activated = isSessionActive()
        val alive = isSessionAlive()
        // A started session still within its timeout skips the check, keeping the silencer in
        // force for the whole session; an expired or never-started session is evaluated again.
        if (activated && alive) {
            Logger.info("QualityRuntime") { fallbackSkippedMessage(reason) }
            return
        }
        // Without a threshold nothing is measured, and the previous hit flags and animation state
        // remain.
        val threshold = threshold ?: return
        val availMem = DalleTraEnv.deviceInfo.getAvailableMemoryMb()
        // Strict less-than means memory equal to a threshold is not a hit; for example, availMem
        // 300 with clean 400 and silencer 200 hits clean only, so onClean runs and animation stays
        // on.
        cleanHit = availMem < threshold.cleanAvailableMemory
        silencerHit = availMem < threshold.silencerAvailableMemory
        Logger.info("QualityRuntime") {
            fallbackEvaluatedMessage(reason, availMem, threshold, activated, alive)
        }
        cleanIfNeeded(reason)
        applySilencer(reason)
    }

    private fun cleanIfNeeded(reason: String) {
        if (!cleanHit) return
        Logger.info("QualityRuntime") { cleanMessage(reason) }
        onClean()
    }

    private fun applySilencer(reason: String) {
        val silencer = isSilencerHit()
        // Each silencer hit restarts the session clock; a non-hit leaves any older, expired
        // timestamp in place, so the next call evaluates again.
        if (silencer) markSessionStart()
        QualityManager.setRuntimeAnimated(
            reason = "fallback.silencer:$reason",
            animated = !silencer,
        )
    }

    /**
     * When QualityConfig.isPatchInRelease is set, the silencer decision comes from
     * QualityConfig.isRuntimeAllowed instead of the measured memory.
     */
    private fun isSilencerHit(): Boolean = if (QualityConfig.isPatchInRelease) {
        QualityConfig.isRuntimeAllowed
    } else {
        silencerHit
    }

    private fun evaluateInBackground(reason: String) {
        evaluateFallback(reason)
    }

    private fun isSessionActive(): Boolean = sessionStart > 0

    /**
     * The elapsed time is compared against getSessionTimeout in the same clock units, so an
     * elapsed time equal to the timeout still counts as alive.
     */
    private fun isSessionAlive(): Boolean = DalleTraEnv.fallback.elapsedRealtime() - sessionStart <= getSessionTimeout()

    private fun markSessionStart() {
        sessionStart = DalleTraEnv.fallback.elapsedRealtime()
    }

    private fun clearSession() {
        sessionStart = 0
    }

    /**
     * Debug builds use a fixed 15 * 1_000 timeout; other builds read fallbackSessionDuration from
     * QualityManager's runtime config.
     */
    private fun getSessionTimeout(): Int = if (DalleTraEnv.isDebugBuild) {
        15 * 1_000
    } else {
        QualityManager.runtimeConfig().fallbackSessionDuration()
    }

    private fun noop() {}

    private fun newRuntimeThread(runnable: Runnable) = ThreadHelper(
        runnable,
        "quality-runtime",
        "\u200blive.mobile.android.perf.level.QualityRuntimePolicy",
    )

    private fun thresholdMessage(threshold: FallbackThreshold?): String {
        return "refresh threshold: $threshold"
    }

    private fun resetMessage(reason: String, sessionActivated: Boolean): String {
        return "fallback reset: reason=$reason, sessionActivated=$sessionActivated"
    }

    private fun fallbackSkippedMessage(reason: String): String {
        return "fallback skipped: reason=$reason, session alive, duration=${getSessionTimeout()}"
    }

    private fun fallbackEvaluatedMessage(
        reason: String,
        availMem: Int,
        threshold: FallbackThreshold,
        sessionActivated: Boolean,
        sessionAlive: Boolean,
    ): String {
        // isSilencerHit is used so the log shows the overridden decision in release patch mode
        // rather than the raw silencerHit.
        return "fallback evaluated: reason=$reason, availMem=${availMem}MB, hitClean=$cleanHit(<${threshold.cleanAvailableMemory}), hitSilencer=${isSilencerHit()}(<${threshold.silencerAvailableMemory}), sessionActivated=$sessionActivated, sessionAlive=$sessionAlive"
    }

    private fun cleanMessage(reason: String): String {
        return "fallback clean: reason=$reason"
    }
}

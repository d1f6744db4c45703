/*
 * Turns level evaluations and animation flags into a QualityState and publishes it to AppConfig.
 * initialize stores the release-patch provider and the evaluated callback and sets the
 * fallback-clean hook. It also registers a strategy listener with PerformanceLevelManager, routes
 * QualityConfig notifications into publish, and publishes once. Every state change goes through
 * updateState, which swaps the state and publishes while holding this object's lock. resolveState
 * overlays the debug patch built from QualityConfig each time it is read.
 */
package app.dalletra

import java.util.Locale
import config.AppConfig

object QualityManager {
    /**
     * Volatile for lock-free reads. Writes happen only through updateState, under synchronized.
     */
    @Volatile
    var state: QualityState = QualityState()
        private set

    @Volatile
    private var patchInReleaseProvider: () -> QualityPatchInRelease? = object : () -> QualityPatchInRelease? {
        override fun invoke(): QualityPatchInRelease? {
            return null
        }
    }

    @Volatile
    private var onEvaluated: (IntegratedEvaluator) -> Unit = { ignoreEvaluated(it) }

    fun initialize(
        patchInRelease: () -> QualityPatchInRelease?,
        onEvaluated: (IntegratedEvaluator) -> Unit,
        onFallbackClean: () -> Unit,
    ) {
        patchInReleaseProvider = patchInRelease
        this.onEvaluated = onEvaluated
        QualityRuntime.setOnClean(onFallbackClean)
        PerformanceLevelManager.setCallback(EvaluatorCallback(onEvaluated))
        QualityConfig.setListener(::logDebug)
        publish(INITIALIZE)
    }

    internal fun reevaluate(reason: String) {
        Logger2.log("QualityEngine") {
            describePatchRelease(reason)
        }
        // Throws if PerformanceLevelManager has no registry yet.
        val evaluator = PerformanceLevelManager.getRegistry()!!
        applyEvaluation(reason, evaluator, PerformanceLevelManager.getStrategies(evaluator.level))
    }

    internal fun onPatchRelease(reason: String) {
        QualityRuntime.scheduleEvaluation(reason)
    }

    internal fun setDeviceAnimated(reason: String, animated: Boolean) {
        val before = state.animatedByDevice
        // An unchanged value returns early, so no redundant publish reaches AppConfig.
        if (before == animated) {
            Logger2.log("QualityEngine") {
                describeDeviceSkipped(reason, animated)
            }
            return
        }

        Logger2.log("QualityEngine") {
            describeDeviceChange(reason, before, animated)
        }
        updateState(reason) {
            it.copy(animatedByDevice = animated)
        }
    }

    internal fun setRuntimeAnimated(
        reason: String,
        animated: Boolean,
    ) {
        val before = state.animatedByRuntime
        if (before == animated) {
            Logger2.log("QualityEngine") {
                describeFallbackSkipped(reason, animated)
            }
            return
        }
        Logger2.log("QualityEngine") {
            describeFallbackChange(reason, before, animated)
        }
        updateState(reason) {
            it.copy(animatedByRuntime = animated)
        }
    }

    fun getStore(): QualityDeviceSnapshot = QualityDevice.snapshot()

    /**
     * currentState gives the same result. runtimeConfig returns the stored state without the debug
     * patch.
     */
    fun resolveState(): QualityState = state.withPatch(buildSnapshot())

    fun currentState(): QualityState = resolveState()

    fun runtimeConfig(): QualityState = state

    internal fun buildSnapshot(): QualityPatchInDebug? {
        val config = QualityConfig
        // Returns null whenever patch-in-release is off, which includes every time QualityConfig
        // is disabled.
        if (!config.isPatchInRelease) {
            return null
        }

        val scaleValue = config.scaleValue
        // The thumbnail quality is 0.7 times the scale, rounded to two decimals. For example, a
        // scale of 0.5 gives "0.35", which becomes 0.35f. English formatting keeps a dot as the
        // decimal mark, so toFloat can parse the text.
        val scale = String.format(Locale.ENGLISH, "%.2f", 0.7f * scaleValue).toFloat()
        return QualityPatchInDebug(
            integratedLevel = DeviceLevel.fromName(config.getLevelName("integrated")),
            animatedByLevel = config.isLevelAnimation,
            animatedByDevice = config.isDeviceAnimation,
            imageCompressQuality = scaleValue,
            imageSizeQuality = scaleValue,
            imageThumbnailQuality = scale,
            imageSampleQuality = config.sampleRateValue,
            fallbackInfraAnimatedStrategyAllowed = config.isFallbackEnabled,
        )
    }

    internal fun publish(reason: String) {
        // Resolved once, so AppConfig and the log line see the same values.
        val snapshot = resolveState()
        AppConfig.publish(reason) {
            level = snapshot.level.name
            animatedByLevel = snapshot.animatedByLevel
            animatedByRuntime = snapshot.animatedByRuntime
            animatedByDevice = snapshot.animatedByDevice
            definition = snapshot.definition
            sample = snapshot.sample
            compress = snapshot.compress
            size = snapshot.size
            thumb = snapshot.thumb
            maximize = snapshot.maximize
        }
        Logger2.log("QualityEngine") {
            describePublish(reason, snapshot)
        }
    }

    private inline fun updateState(
        reason: String,
        transform: (QualityState) -> QualityState,
    ) {
        // Holding the lock across transform and publish makes publishes follow the order of state
        // changes.
        synchronized(this) {
            state = transform(state)
            publish(reason)
        }
    }

    private fun logDebug(reason: String) {
        // QualityConfig notifications publish with a prefixed reason. For example, reset publishes
        // "patch.debug:notifyConfigurationChanged".
        publish("patch.debug:$reason")
    }

    private fun applyEvaluation(
        reason: String,
        evaluator: IntegratedEvaluator,
        strategies: List<Strategy>,
    ) {
        val level = evaluator.level
        val patch = patchInReleaseProvider()
        // A release patch with a non-null level overrides the evaluated level.
        val strategyLevel = patch?.integratedLevel ?: level
        val appliedStrategies = if (patch == null) {
            strategies
        } else {
            // With a patch, strategies are looked up for the patched level, falling back to the
            // given ones if that lookup yields null. Without a patch, the caller's strategies are
            // used as they are.
            PerformanceLevelManager.getStrategies(strategyLevel) ?: strategies
        }
        Logger2.log("QualityEngine") {
            describeApply(
                reason,
                level,
                strategyLevel,
                patch,
                evaluator,
                appliedStrategies,
            )
        }
        updateState(reason) {
            // Level and strategies change in a single transform, so no publish sees one without
            // the other.
            it.copy(level = strategyLevel).withStrategies(appliedStrategies)
        }
    }

    private fun ignoreEvaluated(evaluator: IntegratedEvaluator) = Unit

    private class EvaluatorCallback(
        val onEvaluated: (IntegratedEvaluator) -> Unit,
    ) : StrategyListener {
        override fun onStrategies(
            evaluator: LevelEvaluator,
            strategies: List<Strategy>,
        ) {
            // Only the integrated evaluator's result drives the state. Strategies reported for any
            // other evaluator are ignored.
            if (evaluator !is IntegratedEvaluator) {
                return
            }
            // The state is applied and published before the callback runs, so the callback
            // observes the updated state.
            applyEvaluation(APPLY_INTEGRATED_EVALUATOR, evaluator, strategies)
            onEvaluated(evaluator)
        }
    }

    /**
     * Reason strings passed to publish and written to the logs.
     */
    internal const val INITIALIZE: String = "initialize"
    internal const val APPLY_INTEGRATED_EVALUATOR: String = "applyIntegratedEvaluator"
    internal const val NOTIFY_CHANGED: String = "notifyConfigurationChanged"

    private fun describePatchRelease(reason: String) =
        "patch.release: reason=$reason, level=${patchInReleaseProvider()?.integratedLevel}"

    private fun describePublish(
        reason: String,
        snapshot: QualityState,
    ) = "publish: " +
        "reason=$reason, " +
        "level=${snapshot.level}, " +
        "animatedByLevel=${snapshot.animatedByLevel}, " +
        "animatedByRuntime=${snapshot.animatedByRuntime}, " +
        "animatedByDevice=${snapshot.animatedByDevice}, " +
        "definition=${snapshot.definition}, " +
        "compress=${snapshot.compress}, " +
        "size=${snapshot.size}, " +
        "sample=${snapshot.sample}, " +
        "thumb=${snapshot.thumb}, " +
        "maximize=${snapshot.maximize}"

    private fun describeDeviceSkipped(
        reason: String,
        animated: Boolean,
    ) = "device skipped: reason=$reason, animatedByDevice unchanged=$animated"

    private fun describeDeviceChange(
        reason: String,
        before: Boolean,
        after: Boolean,
    ) = "device: reason=$reason, animatedByDevice=$before → $after"

    private fun describeFallbackSkipped(
        reason: String,
        animated: Boolean,
    ) = "fallback skipped: reason=$reason, animatedByRuntime unchanged=$animated"

    private fun describeFallbackChange(
        reason: String,
        before: Boolean,
        after: Boolean,
    ) = "fallback: reason=$reason, animatedByRuntime=$before → $after"

    /**
     * Logs both the evaluated and the applied level, so a patched level can be told apart from the
     * evaluated one.
     */
    private fun describeApply(
        reason: String,
        deviceLevel: DeviceLevel?,
        strategyLevel: DeviceLevel?,
        patch: QualityPatchInRelease?,
        evaluator: IntegratedEvaluator,
        strategies: List<Strategy>,
    ) = "apply evaluation: " +
        "reason=$reason, deviceLevel=$deviceLevel, strategyLevel=$strategyLevel, " +
        "patch.release=${patch != null}, score=${evaluator.getScore()}, " +
        "strategies=${strategies.map(Strategy::describe)}"
}

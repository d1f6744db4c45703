/*
 * Holds one process-wide set of quality settings. They are written through the QualityReporter
 * methods and read by the quality engine through internal getters. The scale, sample-rate and
 * patch-in-release getters return neutral values while enabled is false, so those stored values
 * take effect only once enabled is set. Level changes are forwarded to the registry held by
 * PerformanceLevelManager. reset re-applies the stored configuration and then notifies a single
 * listener. runSuppressed can fold several such notifications into one.
 */
package app.dalletra

object QualityConfig : QualityReporter {
    /**
     * Volatile, so a listener set on one thread is seen when notifyListener runs on another.
     */
    @Volatile
    private var listener: ((String) -> Unit)? = null
    /**
     * While suppressed is true, notifyListener only marks pendingNotify, and runSuppressed sends
     * the one deferred notification.
     */
    private var suppressed: Boolean = false
    private var pendingNotify: Boolean = false

    private var enabled: Boolean = false

    private var levelAnimation: Boolean = true
    private var deviceAnimation: Boolean = true
    private var patchInRelease: Boolean = false

    private var scale: Float = 1f
    private var sampleRate: Int = 1

    private var tag: String = "agent"
    private var version: String = "interceptor_none"
    private var fallbackEnabled: Boolean = false
    private var runtimeAllowed: Boolean = false

    fun setListener(listener: ((String) -> Unit)?) {
        this.listener = listener
    }

    override fun setSource(mode: String) {
        this.tag = mode
    }

    /**
     * Stores the interceptor into version, which getVersion returns.
     */
    override fun removeTag(interceptor: String) {
        this.version = interceptor
    }

    override fun setRetryCount(retryCount: Int) {
        sampleRate = retryCount
    }

    /**
     * The name "integrated" addresses the registry itself. Any other name selects the first child
     * evaluator with that name. An unknown name or a missing registry does nothing.
     */
    override fun putTag(evaluatorName: String, levelName: String) {
        val registry = PerformanceLevelManager.getRegistry() ?: return
        when (evaluatorName) {
            "integrated" -> registry.setLevelByName(levelName)
            else -> registry.evaluators.firstOrNull { it.getName() == evaluatorName }?.setLevelByName(levelName)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * Stores into patchInRelease, which isPatchInRelease reports only while enabled is true.
     */
    override fun setDebug(flag: Boolean) {
        patchInRelease = flag
    }

    override fun setLogging(flag: Boolean) {
        deviceAnimation = flag
    }

    override fun setAllowed(flag: Boolean) {
        levelAnimation = flag
    }

    override fun setFlag(evaluatorName: String, flag: Boolean) {
        // Debug is switched on only when the global enabled flag and the given flag are both true.
        // An evaluator that cannot be found is ignored.
        findEvaluator(evaluatorName)?.setDebug(enabled && flag)
    }

    override fun setScale(value: Float) {
        scale = value
    }

    override fun setCompressed(flag: Boolean) {
        fallbackEnabled = flag
    }

    override fun setSilencerEnabled(enabled: Boolean) {
        runtimeAllowed = enabled
    }

    override fun reset() {
        // The notification goes through notifyListener, so inside runSuppressed it is deferred
        // rather than sent at once.
        PerformanceLevelManager.applyStoredConfiguration()
        notifyListener(QualityManager.NOTIFY_CHANGED)
    }

    // Notifications raised while the block runs are collapsed into one, sent afterwards with the given reason.
    internal fun runSuppressed(reason: String, block: () -> Unit) {
        suppressed = true
        try {
            block()
        } finally {
            // Because this runs in finally, suppression is lifted and any pending notification is
            // sent even if the block throws.
            suppressed = false
            if (pendingNotify) {
                pendingNotify = false
                notifyListener(reason)
            }
        }
    }

    private fun notifyListener(reason: String) {
        if (suppressed) {
            pendingNotify = true
            return
        }
        listener?.invoke(reason)
    }

    internal fun findEvaluator(levelName: String): BaseMetric? {
        val registry = PerformanceLevelManager.getRegistry() ?: return null
        return if ("integrated" == levelName) {
            registry
        } else {
            registry.evaluators.firstOrNull { it.getName() == levelName }
        }
    }

    /**
     * Returns an empty string when either the evaluator or its level is missing.
     */
    internal fun getLevelName(evaluatorName: String) = findEvaluator(evaluatorName)?.level?.name ?: ""

    internal val isLevelAnimation get() = levelAnimation

    /**
     * Falls back to 1 while disabled. For example, a stored scale of 0.5 reads as 1f until
     * setEnabled(true).
     */
    internal val scaleValue: Float
        get() = if (isEnabled) {
            scale
        } else {
            1f
        }

    internal val sampleRateValue: Int
        get() = if (isEnabled) {
            sampleRate
        } else {
            1
        }

    internal val isDeviceAnimation get() = deviceAnimation

    internal val isFallbackEnabled get() = fallbackEnabled

    internal val isRuntimeAllowed get() = runtimeAllowed

    override fun getTag(): String = tag

    override fun getVersion(): String = version

    internal val isEnabled get() = enabled

    /**
     * False whenever disabled, so QualityManager.buildSnapshot produces no debug patch.
     */
    internal val isPatchInRelease: Boolean
        get() = if (isEnabled) {
            patchInRelease
        } else {
            false
        }
}

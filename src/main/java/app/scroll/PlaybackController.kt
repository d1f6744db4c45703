/*
 * Drives one animation slot. bind stores a resource, context and target and resets the state to
 * IDLE. applyPlayback is rerun on start, force pause or resume, lifecycle events, scroll changes
 * and attach changes. From IDLE it picks an SVGA, PAG or static renderer and loads it with the
 * shared callback. On success the state moves to READY and then to PLAYING or PAUSED; on error it
 * walks the fallback chain PAG → SVGA → static → FAILED. recycle, or the owner's destroy event,
 * clears everything and leaves the state RECYCLED until the next bind.
 */
package app.scroll

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.animation2.AnimationEventListener
import app.animation2.AnimationLoader
import app.animation2.AnimationSlotConfig
import app.animation2.AnimationSlotProvider
import app.animation2.AnimationSlotResource
import app.animation2.LifecycleStrategy
import app.animation2.LoadMode
import app.animation2.PlaybackState
import app.animation2.ResourceFormatNames
import app.animation4.AnimationSlotLogger
import renderer.RendererFactory

/**
 * 动画播放调度器，负责：
 *
 * 1. **播放状态机** — IDLE → LOADING → READY/PLAYING → PAUSED → STOPPED → RECYCLED
 * 2. **多引擎切换** — SVGA / PAG / Static，按 [AnimationSlotResource.format] 分发
 * 3. **Fallback** — PAG 失败回退 SVGA → 回退 Static
 * 4. **生命周期 & 滚动守卫** — [PlaybackEnvironment] 统一判定
 * 5. **Debug** — [updateDebugLabel] 通过 host 显示当前资源格式
 *
 * ### Debug 标签
 * [updateDebugLabel] 调用点：
 * - [bind] — 资源变更时清除标签
 * - [applyPlayback] — IDLE 时设置实际格式，非动画格式为 "IMG"
 * - [showStatic] — Static 格式时强制 "IMG"（fallback 路径带后缀）
 * - [onLoadError] — 所有降级路径确保标签正确
 * - [recycle] — 清除标签
 */
class PlaybackController(
    private val host: PlaybackView,
    private val provider: AnimationSlotProvider,
    val config: AnimationSlotConfig,
) : DefaultLifecycleObserver {

    /**
     * The single listener handed to every engine load, including fallback loads. All renderer
     * results come back through it, and it forwards each event to the external listener.
     */
    private val callback = object : AnimationEventListener {
        // Success goes through READY first, then checks the environment at that moment. A load
        // started while playback is blocked ends in PAUSED rather than PLAYING, and a later
        // environment change resumes it through applyPlayback.
        override fun onLoadSuccess(format: LoadMode) {
            if (!isEnabled()) return
            host.showFormat(format)
            setState(PlaybackState.READY, "onLoadSuccess($format)")
            if (environment.allowsPlayback(config.isScrollIdleConstraint)) {
                engine?.onPause(host)
                setState(PlaybackState.PLAYING, "onLoadSuccess play")
            } else {
                engine?.onDetach(host)
                setState(PlaybackState.PAUSED, "onLoadSuccess env blocked")
            }
            listener?.onLoadSuccess(format)
        }

        // The external listener hears about every error, even one that is then recovered by a
        // fallback. Missing resource, context or target (for example after recycle) ends in FAILED
        // without trying a fallback.
        override fun onLoadError(reason: String, fallen: LoadMode) {
            if (!isEnabled()) return
            listener?.onLoadError(reason, fallen)
            val res = resource
            if (res == null) {
                updateDebugLabel(null)
                setState(PlaybackState.FAILED, "onLoadError no resource")
                return
            }
            val ctx = context
            if (ctx == null) {
                updateDebugLabel(null)
                setState(PlaybackState.FAILED, "onLoadError no context")
                return
            }
            val tgt = target
            if (tgt == null) {
                updateDebugLabel(null)
                setState(PlaybackState.FAILED, "onLoadError no target")
                return
            }
            // SVGA is tried only when the failing engine was PAG. An SVGA failure skips straight
            // to the static image. Example: PAG fails with svgaUrl set, so SVGA loads; if that
            // also fails, fallen is SVGA, so the static image is used when imageUrl is non-empty,
            // and FAILED is set otherwise.
            if (fallen == LoadMode.PAG && res.svgaUrl?.isNotEmpty() == true) {
                AnimationSlotLogger.logWarn(TAG, this@PlaybackController, "onLoadError %s: %s → fallback SVGA", fallen, reason)
                updateDebugLabel(ResourceFormatNames.getFormatName(LoadMode.SVGA) + "\nfallback")
                // Hides the failed engine's layer before the replacement engine takes over.
                engine?.setVisible(host, false)
                setState(PlaybackState.LOADING, "fallback to SVGA")
                val fallback = engineFor(LoadMode.SVGA)
                engine = fallback
                fallback.load(host, res, ctx, tgt, this)
            } else if (res.imageUrl?.isNotEmpty() == true) {
                AnimationSlotLogger.logWarn(TAG, this@PlaybackController, "onLoadError %s: %s → fallback STATIC", fallen, reason)
                showStatic(res, ctx, tgt, "engine($fallen) error: $reason", true)
            } else {
                AnimationSlotLogger.logError(TAG, this@PlaybackController, "onLoadError %s: %s → FAILED", null, fallen, reason)
                updateDebugLabel(null)
                host.clear()
                setState(PlaybackState.FAILED, "no fallback resource")
            }
        }

        // Returns the state to READY, so the next applyPlayback with an allowing environment moves
        // it back to PLAYING. Unlike the other callbacks, this one has no isEnabled check.
        override fun onPlayEnd() {
            setState(PlaybackState.READY, "onPlayEnd")
            listener?.onPlayEnd()
        }

        override fun onStaticDisplayed(reason: String) {
            listener?.onStaticDisplayed(reason)
        }
    }

    /**
     * Each renderer is created on first use and then reused across every later bind of this
     * controller.
     */
    private val svgaEngine by lazy { RendererFactory.create(LoadMode.SVGA, provider) }
    private val pagEngine by lazy { RendererFactory.create(LoadMode.PAG, provider) }
    private val staticEngine by lazy { RendererFactory.create(LoadMode.STATIC, provider) }

    /**
     * context, target and resource are set together in bind and cleared together in recycle.
     * applyPlayback does nothing while any of them is null.
     */
    private var context: Context? = null
    private var target: Any? = null
    private var resource: AnimationSlotResource? = null
    private var engine: AnimationLoader? = null
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * Set only by bind. While non-null, attachLifecycle cannot replace the owner that was passed
     * in explicitly.
     */
    private var explicitOwner: LifecycleOwner? = null

    var state: PlaybackState = PlaybackState.IDLE
        private set
    private var listener: AnimationEventListener? = null
    /**
     * Starts with the lifecycle inactive and the view detached, so nothing plays until both become
     * true (or no owner is set).
     */
    private val environment = PlaybackEnvironment()

    // ===== Public API =====

    fun setListener(listener: AnimationEventListener?) {
        this.listener = listener
    }

    /**
     * 内容变更入口。同一资源且处于活动状态时跳过。
     */
    fun bind(
        context: Context,
        target: Any,
        resource: AnimationSlotResource,
        owner: LifecycleOwner? = null,
    ) {
        // Rebinding the same resource while it is LOADING, READY, PLAYING or PAUSED is skipped. In
        // IDLE, STOPPED, FAILED or RECYCLED the same resource is loaded again.
        if (!isEnabled()) return
        if (isSameResource(resource)) {
            AnimationSlotLogger.logDebugIfConfigured(config, TAG, this) { "skip bind, same resource, state=$state" }
            return
        }

        // Releases the old target and drops the engine, but keeps the lifecycle registration so it
        // can be reused if the owner is unchanged.
        releaseTarget(recycled = false)

        this.context = context
        this.target = target
        this.resource = resource
        // bind itself does not load. Loading starts on the next applyPlayback, which may come from
        // start, setAttached, setScrollIdle or a lifecycle event.
        setState(PlaybackState.IDLE, "bind")
        updateDebugLabel(null)

        explicitOwner = owner
        // Falls back to the context when it is itself a LifecycleOwner, such as an activity.
        // Otherwise the owner becomes null and the lifecycle stops blocking playback.
        val resolved = owner ?: context as? LifecycleOwner
        setLifecycleOwner(resolved)

        AnimationSlotLogger.logDebugIfConfigured(config, TAG, this) { "bind ${describeEnv()}, ${resourceDescription(resource)}" }
        host.release()
    }

    /**
     * 仅注册 Lifecycle，不影响资源与播放状态。
     */
    fun attachLifecycle(owner: LifecycleOwner?) {
        // Ignored when bind received an explicit owner, so a later attach cannot take over that
        // registration.
        if (!isEnabled() || explicitOwner != null || owner == null) return
        setLifecycleOwner(owner)
    }

    fun recycle() {
        AnimationSlotLogger.logDebugIfConfigured(config, TAG, this) { "recycle, owner=${lifecycleOwner.name()}, ${describeEnv()}" }
        releaseTarget(recycled = true)
        context = null
        resource = null
        target = null
        listener = null
        // Resets the environment to the PlaybackEnvironment defaults, so the next bind starts from
        // a detached, inactive state.
        environment.isLifecycleActive = false
        environment.isScrollIdle = true
        environment.isViewAttached = false
        environment.isForcePaused = false
        setState(PlaybackState.RECYCLED, "recycle()")
    }

    fun recycle2() = recycle()

    fun stop() {
        engine?.onResume(host)
        setState(PlaybackState.STOPPED, "stop()")
    }

    /**
     * Picks the URL matching the format. STATIC and NONE both report imageUrl.
     */
    fun resourceDescription(res: AnimationSlotResource): String {
        val url = when (res.format) {
            LoadMode.SVGA -> res.svgaUrl
            LoadMode.PAG -> res.pagUrl
            else -> res.imageUrl
        }
        return "format=${res.format} url=$url"
    }

    // ===== Renderer 查找 =====

    private fun engineFor(format: LoadMode): AnimationLoader = when (format) {
        LoadMode.SVGA -> svgaEngine
        LoadMode.PAG -> pagEngine
        // NONE shares the static renderer, so a resource with no animation still shows its image.
        LoadMode.STATIC, LoadMode.NONE -> staticEngine
    }

    // ===== Debug 标签 =====

    private fun updateDebugLabel(formatName: String?) {
        // A no-op unless debug mode is on, so the host's label is never touched in release
        // configurations.
        if (!config.isDebug) return
        host.setDebugLabel(formatName)
    }

    // ===== 播放调度核心 =====

    /**
     * 设置强制暂停并重新调度播放。
     */
    fun forcePause() {
        if (!isEnabled()) return
        // This flag alone makes allowsPlayback false, whatever the other flags are, until
        // forceResume clears it.
        environment.isForcePaused = true
        AnimationSlotLogger.logDebugIfConfigured(config, TAG, this) { "pause(force), ${describeEnv()}" }
        applyPlayback()
    }

    fun forceResume() {
        if (!isEnabled()) return
        environment.isForcePaused = false
        AnimationSlotLogger.logDebugIfConfigured(config, TAG, this) { "resume(force cleared), ${describeEnv()}" }
        applyPlayback()
    }

    /**
     * 播放意图入口。FAILED 时忽略；PLAYING/READY 时重新对齐环境状态，IDLE 则尝试首次加载。
     */
    fun start() {
        if (!isEnabled()) return
        if (state == PlaybackState.FAILED) {
            AnimationSlotLogger.logDebugIfConfigured(config, TAG, this) { "start ignored, state=FAILED" }
            return
        }
        // Both branches end in applyPlayback; they differ only in the log line. FAILED is the one
        // state that start refuses.
        if (isPlaying()) {
            AnimationSlotLogger.logDebugIfConfigured(config, TAG, this) { "start re-dispatch, state=$state" }
            applyPlayback()
            return
        }
        AnimationSlotLogger.logDebugIfConfigured(config, TAG, this) { "start, state=$state, ${describeEnv()}" }
        applyPlayback()
    }

    /**
     * 播放调度核心：根据 state 机判定如何响应 ── IDLE 尝试加载，PLAYING/READY/PAUSED 按环境暂停/恢复。
     */
    private fun applyPlayback() {
        val res = resource ?: return
        val ctx = context ?: return
        val tgt = target ?: return
        // shouldPlay is not consulted for IDLE. Loading proceeds even while blocked, and
        // onLoadSuccess decides between PLAYING and PAUSED.
        val shouldPlay = isEnabled() && environment.allowsPlayback(config.isScrollIdleConstraint)

        when (state) {
            PlaybackState.IDLE -> {
                // NONE means there is no animation URL. Like any format other than SVGA and PAG,
                // it goes straight to the static image without entering LOADING.
                if (res.format == LoadMode.NONE) {
                    updateDebugLabel("IMG")
                    showStatic(res, ctx, tgt, "no animation url")
                    return
                }
                if (res.format != LoadMode.SVGA && res.format != LoadMode.PAG) {
                    updateDebugLabel("IMG")
                    showStatic(res, ctx, tgt, "format=${res.format}")
                    return
                }
                updateDebugLabel(ResourceFormatNames.getFormatName(res.format))
                // Hides the previous engine's layer before swapping. this.engine must be set
                // before load, so that callbacks and fallbacks act on the new renderer.
                engine?.setVisible(host, false)
                setState(PlaybackState.LOADING, "prepare ${res.format}")
                val engine = engineFor(res.format)
                this.engine = engine
                engine.load(host, res, ctx, tgt, callback)
            }

            // Only the transitions between PLAYING and PAUSED/READY react to the environment.
            // LOADING waits for the callback, and STOPPED, FAILED and RECYCLED ignore it.
            PlaybackState.PLAYING -> if (!shouldPlay) {
                engine?.onDetach(host)
                setState(PlaybackState.PAUSED, "env blocked, pause")
            }

            PlaybackState.PAUSED, PlaybackState.READY -> if (shouldPlay) {
                engine?.onAttach(host)
                setState(PlaybackState.PLAYING, "env allowed, resume")
            }

            PlaybackState.LOADING, PlaybackState.STOPPED,
            PlaybackState.FAILED, PlaybackState.RECYCLED -> {}
        }
    }

    // ===== Static 展示 =====

    private fun showStatic(
        res: AnimationSlotResource,
        ctx: Context,
        tgt: Any,
        reason: String,
        fallback: Boolean = false,
    ) {
        // The fallback flag adds a second line to the debug label, so a static image reached after
        // an engine error can be told apart from a plain image resource.
        updateDebugLabel(if (fallback) "IMG\nfallback" else "IMG")
        engine?.setVisible(host, false)
        // showStatic does not change the state itself. The state only moves when the static engine
        // reports back through callback.
        val e = engineFor(LoadMode.STATIC)
        engine = e
        e.load(host, res, ctx, tgt, callback)
        // Called right after starting the load, without waiting for the static engine's result.
        listener?.onStaticDisplayed(reason)
    }

    // ===== Lifecycle =====

    private fun setLifecycleOwner(owner: LifecycleOwner?) {
        // The identity check avoids adding this observer twice when bind passes the same owner
        // again.
        if (owner === lifecycleOwner) return
        lifecycleOwner?.lifecycle?.removeObserver(this)
        lifecycleOwner = owner
        if (owner != null) {
            // addObserver can replay the owner's current lifecycle events at once. This may run
            // onStart or onResume, and so applyPlayback, before syncEnvironment sets the flag
            // directly.
            owner.lifecycle.addObserver(this)
            syncEnvironment(owner)
        } else {
            // With no owner, the lifecycle never blocks playback.
            environment.isLifecycleActive = true
        }
        AnimationSlotLogger.logDebugIfConfigured(config, TAG, this) { "lifecycleOwner=${owner.name()}" }
    }

    override fun onCreate(owner: LifecycleOwner) { super.onCreate(owner) }

    override fun onStart(owner: LifecycleOwner) {
        // Only the callbacks matching the configured strategy change the flag. Under
        // ON_PAUSE_RESUME, onStart and onStop are no-ops, and the reverse holds for ON_START_STOP.
        if (isEnabled() && config.lifecycleStrategy == LifecycleStrategy.ON_START_STOP) {
            setLifecycleActive(true, "ON_START")
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        if (isEnabled() && config.lifecycleStrategy == LifecycleStrategy.ON_PAUSE_RESUME) {
            setLifecycleActive(true, "ON_RESUME")
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        if (isEnabled() && config.lifecycleStrategy == LifecycleStrategy.ON_PAUSE_RESUME) {
            setLifecycleActive(false, "ON_PAUSE")
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        if (isEnabled() && config.lifecycleStrategy == LifecycleStrategy.ON_START_STOP) {
            setLifecycleActive(false, "ON_STOP")
        }
    }

    /**
     * Destroy recycles fully, which also unregisters this observer.
     */
    override fun onDestroy(owner: LifecycleOwner) { recycle() }

    private fun syncEnvironment(owner: LifecycleOwner) {
        environment.isLifecycleActive = when (config.lifecycleStrategy) {
            // Example: an owner that is STARTED but not RESUMED counts as active under
            // ON_START_STOP and inactive under ON_PAUSE_RESUME.
            LifecycleStrategy.ON_START_STOP -> owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
            LifecycleStrategy.ON_PAUSE_RESUME -> owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        }
    }

    private fun setLifecycleActive(active: Boolean, reason: String) {
        environment.isLifecycleActive = active
        AnimationSlotLogger.logDebugIfConfigured(config, TAG, this) { "lifecycle $reason active=$active, ${describeEnv()}" }
        applyPlayback()
    }

    // ===== Scroll & View Attach =====

    fun setScrollIdle(idle: Boolean) {
        // When the scroll constraint is off, calls are ignored and isScrollIdle keeps its last
        // value. That value is harmless, because allowsPlayback then skips the check.
        if (!isEnabled() || !config.isScrollIdleConstraint) return
        environment.isScrollIdle = idle
        AnimationSlotLogger.logDebugIfConfigured(config, TAG, this) { "scrollIdle=$idle, ${describeEnv()}" }
        applyPlayback()
    }

    fun setAttached(attached: Boolean) {
        if (!isEnabled()) return
        // A detach while PLAYING pauses via applyPlayback. A reattach resumes from PAUSED or
        // READY.
        environment.isViewAttached = attached
        AnimationSlotLogger.logDebugIfConfigured(config, TAG, this) { "attach=$attached, ${describeEnv()}" }
        applyPlayback()
    }

    // ===== Guard & State =====

    /**
     * 总开关，取自配置。
     */
    private fun isEnabled(): Boolean = config.isEnabled


    /**
     * READY counts as playing too. That is why start re-dispatches instead of treating it as a
     * fresh start.
     */
    fun isPlaying(): Boolean = (resource != null && state == PlaybackState.PLAYING) ||
            (resource != null && state == PlaybackState.READY)

    /**
     * Resources are compared with ==, so their equals decides what counts as the same.
     */
    fun isSameResource(incoming: AnimationSlotResource): Boolean = resource == incoming &&
            (state == PlaybackState.PLAYING || state == PlaybackState.LOADING
                    || state == PlaybackState.READY || state == PlaybackState.PAUSED)

    /**
     * 状态机迁移。
     */
    private fun setState(newState: PlaybackState, reason: String) {
        // Repeated transitions to the same state are dropped without logging.
        if (state === newState) return
        val prev = state
        state = newState
        AnimationSlotLogger.logDebugIfConfigured(config, TAG, this) { "StateChanged $prev → ${newState}, $reason, ${describeEnv()}" }
    }

    /**
     * The recycled flag selects a full teardown (owner, label, host content) over the lighter
     * release used between binds. In both cases the engine is dropped, so the next load picks one
     * afresh via engineFor.
     */
    private fun releaseTarget(recycled: Boolean) {
        if (recycled) {
            lifecycleOwner?.lifecycle?.removeObserver(this)
            lifecycleOwner = null
            explicitOwner = null
        }
        // Lets the provider's file loader release whatever it holds for the previous target.
        target?.let { provider.fileLoader.release(it) }
        engine?.setVisible(host, recycled)
        engine = null
        if (recycled) {
            updateDebugLabel(null)
            host.clear()
        }
    }

    // ===== Describe =====

    fun describeEnv(): String =
        "env[" +
                "lifecycle=${environment.isLifecycleActive} " +
                "scrollIdle=${environment.isScrollIdle} " +
                "attach=${environment.isViewAttached} " +
                "force=${environment.isForcePaused}] " +
                "allowed=${environment.allowsPlayback(config.isScrollIdleConstraint)}"

    /**
     * Used only in log messages.
     */
    private fun LifecycleOwner?.name(): String =
        this?.javaClass?.simpleName ?: "Unknow"

    /**
     * 播放环境守卫。AllowsPlayback 控制 `playback`。
     * ForcePaused 由 [forcePause]/[forceResume] 单独修改。
     */
    data class PlaybackEnvironment(
        var isLifecycleActive: Boolean = false,
        var isScrollIdle: Boolean = true,
        var isViewAttached: Boolean = false,
        var isForcePaused: Boolean = false,
    ) {
        /**
         * 综合判定是否允许播放/渲染。
         *
         * forcePaused=true 时总是返回 false，即使 scrollIdle + attachedToWindow 满足。
         */
        fun allowsPlayback(requiresScrollIdle: Boolean): Boolean =
            isLifecycleActive &&
                    (!requiresScrollIdle || isScrollIdle) &&
                    isViewAttached
                    && !isForcePaused
    }

    /**
     * Log tag shared by every message from this controller.
     */
    private companion object {
        const val TAG = "Controller"
    }
}

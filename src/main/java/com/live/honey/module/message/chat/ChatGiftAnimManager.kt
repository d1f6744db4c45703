/*
 * Plays received-gift effects inside a chat FrameLayout, one at a time. Gifts arrive either
 * through playGift, which acts only when nothing is playing and the queue is empty, or through
 * enqueue/enqueueAll into a FIFO that playNext drains. The isPlaying flag serializes playback: it
 * is set before any asynchronous work starts, and whichever completion or failure path ends the
 * current effect clears it and calls playNext again. When the gift level gate is on and the effect
 * type is svga or video, the effect resource is requested and then shown in a lazily created SVGA
 * or video view. Otherwise an icon-bitmap animation is built from the container centre and the
 * avatar centre. After release() the queue is cleared and the asynchronous paths that check
 * isReleased stop.
 */
package com.live.honey.module.message.chat

import android.animation.AnimatorSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.coroutines.CoroutineErrorHandler
import app.gate.SwitchLevelGate
import app.log.LoganLogger
import com.elmelin.hiui.task.CoroutineManager
import com.tortaria.svgaplayer.view.LayUpSVGAImageView
import com.live.honey.bean.im.ReceiveGiftData
import com.live.honey.gift.effect.EffectHandlerFactory
import com.live.honey.gift.effect.EffectManager
import com.live.honey.gift.effect.EffectResourceManager
import com.live.honey.gift.viedoeffect.anim.model.VideoEffectModel
import com.live.honey.gift.viedoeffect.player.VideoEffectView
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.OriginImageLoader
import com.welvavik.core.util.utilcode.util.ScreenUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import androidx.lifecycle.lifecycleScope
import click.findLifecycleOwner
import java.util.LinkedList

/**
 * container hosts the lazily added SVGA and video views and is made visible for every effect.
 * avatarIv supplies the target point for the trajectory animation and is raised above the
 * low-quality animation.
 */
class ChatGiftAnimManager(
    internal val container: FrameLayout,
    private val avatarIv: ImageView
) {

    companion object {
        private const val TAG = "GIFT_DATA"
    }

    internal var videoView: VideoEffectView? = null
    /**
     * Single-playback lock; while true, playGift, startVideoEffect, showLowerGiftAnim and playNext
     * start nothing new.
     */
    internal var isPlaying = false
    /**
     * Never reset once set, so a released manager stays inert.
     */
    internal var isReleased = false
    /**
     * FIFO order; poll() returns null on an empty list.
     */
    private val pendingGifts = LinkedList<ReceiveGiftData>()
    internal val runningAnimators = mutableListOf<AnimatorSet>()

    // ============================================================
    // 公开入口
    // ============================================================

    /**
     * 队列为空且空闲时播放：高画质 + (svga|video) 礼物播放特效，否则播放低配动画
     */
    fun playGift(data: ReceiveGiftData?) {

        // Unlike enqueue, a gift rejected by any of these guards is not stored anywhere, so it
        // never plays.
        data ?: return
        if (isReleased) return
        if (isPlaying) return
        if (pendingGifts.isNotEmpty()) return

        val isHighQuality = SwitchLevelGate.isGiftLevelEnabled()
        val isVideoOrSvga = data.effectType == "svga" || data.effectType == "video"

        if (isHighQuality && isVideoOrSvga) {
            startVideoEffect(data)
        } else {
            showLowerGiftAnim(data.giftIcon ?: "")
        }

    }

    /**
     * push 单个特效动画
     */
    fun enqueue(effect: ReceiveGiftData) {
        // playNext starts this item only if idle; otherwise it waits until the current effect's
        // end path calls playNext.
        pendingGifts.add(effect)
        playNext()
    }

    /**
     * push 多个特效动画
     */
    fun enqueueAll(effects: List<ReceiveGiftData>) {
        pendingGifts.addAll(effects)
        playNext()
    }

    // ============================================================
    // 私有方法
    // ============================================================

    /** 延迟初始化 SVGA */
    private fun ensureSvgaView(): LayUpSVGAImageView {
        // The view is created and added to the container only once, hidden until an SVGA effect
        // shows it.
        if (svgaView == null) {
            svgaView = LayUpSVGAImageView(container.context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                setLayoutType(LayUpSVGAImageView.LayoutType.ALIGN_PARENT_BOTTOM)
                visibility = View.GONE
            }
            container.addView(svgaView)
        }
        return svgaView!!
    }

    /** 延迟初始化 视频播放器 */
    internal fun ensureVideoView(): VideoEffectView {
        // Both listeners below hide the view, stop the player, clear the lock and advance the
        // queue; they return early after release so a late callback cannot restart playback.
        if (videoView == null) {
            videoView = VideoEffectView(container.context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                visibility = View.GONE
                setCompletionListener {
                    if (isReleased) return@setCompletionListener
                    this.visibility = View.GONE
                    isPlaying = false
                    this.stopPlay()
                    // 继续播放队列中下一个礼物
                    playNext()
                }
                setOnErrorListener { _, _, _ ->
                    if (isReleased) return@setOnErrorListener false
                    this.visibility = View.GONE
                    isPlaying = false
                    this.stopPlay()
                    playNext()
                    false
                }
            }
            container.addView(videoView)
        }
        return videoView!!
    }

    private fun startVideoEffect(data: ReceiveGiftData) {
        if (isPlaying) return
        // The lock is taken before the download so a second gift cannot start during the resource
        // request.
        isPlaying = true
        downloadAndPlayVideo(data)
    }

    internal fun showLowerGiftAnim(imageUrl: String) {
        if (isPlaying) return
        // Taken here, before the IO load, because the bitmap fetch runs off the main thread and
        // other calls must see the manager as busy meanwhile.
        isPlaying = true

        val giftSize = AndroidUtils.dpToPx(240)
        CoroutineManager.runIO {
            val iconBitmap = OriginImageLoader.originAsBitmap(container.context, imageUrl, giftSize, giftSize)
            container.context?.let { ctx ->

                val coroutineScope: suspend CoroutineScope.() -> Unit = {
                    isPlaying = true
                    container.visibility = View.VISIBLE

                    // lowerGiftAnim removes its view when done, clears isPlaying and plays the next.
                    lowerGiftAnim(iconBitmap, giftSize)
                    avatarIv.bringToFront()
                }

                // lifecycleScope runs on the main dispatcher; when no lifecycle owner is found, a
                // bare Main scope is used instead, and that job is not cancelled with any
                // lifecycle. The same lambda is shared so both branches run identical code.
                ctx.findLifecycleOwner()?.lifecycleScope?.launch(CoroutineErrorHandler(-1, "")) { coroutineScope(this) }
                    ?: CoroutineScope(Dispatchers.Main).launch { coroutineScope(this) }

            }
        }
    }

    /**
     * These wrappers expose the private playNext, playVideo and playSVGA to other code in the same
     * module.
     */
    internal fun playNextOf() = playNext()

    internal fun playVideoOf(effect: ReceiveGiftData) = playVideo(effect)

    internal fun playSvgaOf(effect: ReceiveGiftData) = playSVGA(effect)

    private fun playNext() {
        // poll() removes the head, so each queued gift is played at most once.
        if (!isReleased && !isPlaying && pendingGifts.isNotEmpty()) {
            val data = pendingGifts.poll() ?: return
            isPlaying = true

            val isHighQuality = SwitchLevelGate.isGiftLevelEnabled()
            val isVideoOrSvga = data.effectType == "svga" || data.effectType == "video"

            if (isHighQuality && isVideoOrSvga) {
                downloadAndPlayVideo(data)
            } else {
                playTrajectoryAnim(data)
            }
        } else if (pendingGifts.isEmpty() && !isPlaying) {
            videoView?.visibility = View.GONE
            svgaView?.visibility = View.GONE
        }
    }

    private fun downloadAndPlayVideo(data: ReceiveGiftData) {

        // A null effectId is passed as an empty string; the resource manager decides what that
        // yields, and onFail is the path that keeps the queue moving.
        EffectResourceManager.requestEffectInfo(data.effectId ?: "", object : EffectResourceManager.EffectResourceListener {

            override fun onReady(localPath: String?) {
                container.context?.let { ctx ->
                    val coroutineScope: suspend CoroutineScope.() -> Unit = ready@{
                        // Re-checked on the main thread because release() may have run while the
                        // resource was being fetched.
                        if (isReleased) return@ready
                        if (data.effectType == "svga") {
                            playSVGA(data)
                        } else {
                            playVideo(data)
                        }
                    }

                    ctx.findLifecycleOwner()?.lifecycleScope?.launch(CoroutineErrorHandler(-1, "")) { coroutineScope(this) }
                        ?: CoroutineScope(Dispatchers.Main).launch { coroutineScope(this) }
                }
            }

            override fun onFail() {
                container.context?.let { ctx ->
                    val coroutineScope: suspend CoroutineScope.() -> Unit = {
                        isPlaying = false
                        playNext()
                    }

                    ctx.findLifecycleOwner()?.lifecycleScope?.launch(CoroutineErrorHandler(-1, "")) { coroutineScope(this) }
                        ?: CoroutineScope(Dispatchers.Main).launch { coroutineScope(this) }
                }
            }
        })
    }

    private var svgaView: LayUpSVGAImageView? = null

    /**
     * Builds a JSON object whose templateUrl is the local SVGA path of the cached effect. If put
     * throws, the error is logged and an object without that key, serialized as {}, is returned.
     */
    private fun buildSvgaJson(data: ReceiveGiftData): String {
        val handler = EffectHandlerFactory.getHandler("svga")
        val fixedSvgaJson = JSONObject()
        try {
            fixedSvgaJson.put("templateUrl", handler.getLocalPath(EffectManager.getInstance().getEffect(data.effectId ?: "")))
        } catch (e: JSONException) {
            LoganLogger.info((TAG), "addSVGAAnim e${e.message}")
        }
        return fixedSvgaJson.toString()
    }

    private fun playSVGA(effect: ReceiveGiftData){
        container.context?.let { ctx ->
            val coroutineScope: suspend CoroutineScope.() -> Unit = {
                val svga = ensureSvgaView()
                val fixedSvgaJson = buildSvgaJson(effect)
                svga.visibility = View.VISIBLE
                svga.clearInsertData()
                svga.startSVGAAnimWithLayJson(fixedSvgaJson, 1, null, SvgaGiftLoaderCallback(this@ChatGiftAnimManager, svga))
            }

            ctx.findLifecycleOwner()?.lifecycleScope?.launch(CoroutineErrorHandler(-1, "")) { coroutineScope(this) }
                ?: CoroutineScope(Dispatchers.Main).launch { coroutineScope(this) }
        }
    }

    private fun playTrajectoryAnim(effect: ReceiveGiftData) {
        // Clamped to 1..17: giftCount 30 becomes 17, while 0, a negative value or null becomes 1.
        var count = effect.giftCount ?: 1
        if (count > 17) {
            count = 17
        } else if (count <= 0) {
            count = 1
        }

        var containerWidth = container.width.toFloat()
        var containerHeight = container.height.toFloat()
        // Before layout the container width or height is 0, so the screen size is used instead.
        if (containerWidth <= 0) containerWidth = ScreenUtils.getAppScreenWidth().toFloat()
        if (containerHeight <= 0) containerHeight = ScreenUtils.getAppScreenHeight().toFloat()
        val centerX = containerWidth / 2f
        val centerY = containerHeight / 2f

        // Both window positions are read so the avatar centre can be expressed in container
        // coordinates. For example, an avatar at window (100, 400) with size 80x80 and a container
        // at (0, 200) gives avatarX 140 and avatarY 240.
        val avatarLoc = IntArray(2)
        avatarIv.getLocationInWindow(avatarLoc)
        val containerLoc = IntArray(2)
        container.getLocationInWindow(containerLoc)
        val avatarX = (avatarLoc[0] - containerLoc[0]) + avatarIv.width / 2f
        val avatarY = (avatarLoc[1] - containerLoc[1]) + avatarIv.height / 2f

        // All geometry above is captured on the calling thread before the IO load, so it reflects
        // the layout at the time playNext ran.
        val giftSize = AndroidUtils.dpToPx(240)
        CoroutineManager.runIO {
            val giftBitmap = OriginImageLoader.originAsBitmap(container.context, effect.giftIcon ?: "", giftSize, giftSize)
            container.context?.let { ctx ->
                val coroutineScope: suspend CoroutineScope.() -> Unit = {
                    container.visibility = View.VISIBLE

                    TrajectoryAnimCoroutine(
                        this@ChatGiftAnimManager, giftBitmap, giftSize, count, effect,
                        centerX, centerY, avatarX, avatarY
                    ).invoke()
                }

                ctx.findLifecycleOwner()?.lifecycleScope?.launch(CoroutineErrorHandler(-1, "")) { coroutineScope(this) }
                    ?: CoroutineScope(Dispatchers.Main).launch { coroutineScope(this) }
            }
        }
    }

    private fun playVideo(data: ReceiveGiftData) {
        val gift = EffectManager.getInstance().getEffect(data.effectId ?: "")
        // An effect that is not in the EffectManager cache is skipped: the lock is released and
        // the next gift is tried.
        if (gift == null) {
            isPlaying = false
            playNext()
            return
        }

        EffectManager.getInstance().loadVideoEffect(gift.id, gift.hdType, gift.zip, gift.md5, object : EffectManager.OnEffectLoadListener {
            override fun onLoad(model: VideoEffectModel?) {
                container.context?.let { ctx ->
                    val coroutineScope: suspend CoroutineScope.() -> Unit = {
                        if (model == null) {
                            isPlaying = false
                            playNext()
                        } else {
                            container.visibility = View.VISIBLE
                            val videoView = ensureVideoView()
                            videoView.visibility = View.VISIBLE
                            // The end of playback is handled by the completion or error listener
                            // installed in ensureVideoView, which continues the queue.
                            videoView.play(model)
                        }
                    }

                    ctx.findLifecycleOwner()?.lifecycleScope?.launch(CoroutineErrorHandler(-1, "")) { coroutineScope(this) }
                        ?: CoroutineScope(Dispatchers.Main).launch { coroutineScope(this) }

                }
            }
        })
    }

    // ============================================================
    // 生命周期
    // ============================================================

    /** 停止动画、释放资源 */
    fun release() {
        // Set first so that callbacks arriving after this point, such as video completion or
        // resource readiness, return without restarting playback.
        isReleased = true
        pendingGifts.clear()
        // The animators are cancelled over a copy taken before the list is cleared, so listeners
        // fired by cancel() that modify runningAnimators do not disturb the iteration.
        val toCancel = ArrayList(runningAnimators)
        runningAnimators.clear()
        toCancel.forEach { it.cancel() }
        videoView?.stopPlay()
        videoView?.visibility = View.GONE
        svgaView?.stopAnimation()
        svgaView?.visibility = View.GONE
        // Cleared last; with isReleased already true, playNext still starts nothing.
        isPlaying = false
    }

}

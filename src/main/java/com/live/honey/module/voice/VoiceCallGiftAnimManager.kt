/*
 * Queues incoming call gifts and plays them one at a time over a FrameLayout, either as a
 * full-screen SVGA or video effect or as copies of the gift image flying from one avatar to the
 * screen centre and on to the other avatar. enqueueGift adds to the queue and calls
 * playNextInQueue, which sets busy and dispatches one gift; the playback paths clear busy and call
 * playNextInQueue again when they finish or fail, so the queue drains serially. Async work goes
 * through runOnIO and runOnMain on the lifecycle scope and is tracked in jobs so release can
 * cancel it. release sets released, which the launchers and callbacks check before touching views
 * or the queue.
 */
package com.live.honey.module.voice

import account.AccountManager2
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.tortaria.svgaplayer.view.LayUpSVGAImageView
import com.live.honey.gift.effect.EffectHandlerFactory
import com.live.honey.gift.effect.EffectManager
import com.live.honey.gift.effect.EffectResourceManager
import com.live.honey.gift.viedoeffect.anim.model.VideoEffectMatchInfo
import com.live.honey.gift.viedoeffect.anim.model.VideoEffectModel
import com.live.honey.gift.viedoeffect.player.VideoEffectConfig
import com.live.honey.gift.viedoeffect.player.VideoEffectView
import com.live.honey.live.bean.GiftInfoBean
import com.live.honey.live.proto.PbGift
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.OriginImageLoader
import com.live.honey.util.glide.SvgaLoaderCallback
import com.welvavik.core.util.utilcode.util.SPUtils
import com.welvavik.core.util.utilcode.util.ScreenUtils
import com.welvavik.core.util.utilcode.util.VibrateUtils
import app.coroutines.CoroutineErrorHandler
import app.gate.SwitchLevelGate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.LoganLogger
import org.json.JSONException
import org.json.JSONObject
import java.util.LinkedList

/**
 * The two avatar views serve only as start and end points of the trajectory animation; the
 * container hosts the lazily created effect views and the temporary gift image views.
 */
class VoiceCallGiftAnimManager(
    private val lifecycleOwner: LifecycleOwner,
    private val container: FrameLayout,
    private val leftAvatarIv: ImageView,
    private val rightAvatarIv: ImageView,
) {

    /**
     * FIFO of gifts waiting to play, polled only by playNextInQueue.
     */
    private val queue = LinkedList<GiftInfoBean>()
    /**
     * True while one gift is playing; it keeps playNextInQueue from starting another until the
     * current path clears it.
     */
    private var busy = false
    /**
     * Set by release and never reset, so this instance cannot be reused after release.
     */
    private var released = false
    /**
     * Created on first use by ensureSvgaView, added to the container once and reused for every
     * SVGA gift.
     */
    private var svgaView: LayUpSVGAImageView? = null
    private var effectView: VideoEffectView? = null
    /**
     * Running trajectory animator sets, kept so release can cancel them; finishItem removes each
     * one when it ends.
     */
    private val animators = mutableListOf<AnimatorSet>()
    /**
     * Jobs launched through runOnIO and runOnMain; trackJob removes each one when it completes.
     */
    private val jobs = mutableListOf<Job>()

    fun release() {
        // Set first so callbacks fired by the cancellations below, such as onAnimationCancel
        // reaching finishItem, see released and do not start the next gift.
        released = true
        cancelJobs()
        queue.clear()
        // Cancels a copy because each cancel runs finishItem, which removes from animators; the
        // copy avoids changing the list while it is being iterated.
        animators.toList().also { animators.clear() }.forEach { it.cancel() }
        removeStaleImageViews()
        effectView?.stop()
        effectView?.visibility = View.GONE
        svgaView?.stopAnimation()
        svgaView?.visibility = View.GONE
        // Cleared for consistency only; playNextInQueue already refuses to run once released is
        // true.
        busy = false
    }

    private fun removeStaleImageViews() {
        // Walks from the last child down so that removing a child does not shift the indexes still
        // to be visited; the identity checks keep the two reusable effect views.
        for (i in container.childCount - 1 downTo 0) {
            val child = container.getChildAt(i)
            if (child != svgaView && child != effectView && child is ImageView) {
                container.removeViewAt(i)
            }
        }
    }

    private fun runOnIO(block: suspend CoroutineScope.() -> Unit) {
        // Checked both before launching and again inside the job, since the job may start running
        // after release.
        if (released) return
        trackJob(lifecycleOwner.lifecycleScope.launch(Dispatchers.IO + CoroutineErrorHandler(-1)) {
            if (released) return@launch
            block()
        })
    }

    private fun runOnMain(delayTime: Long = 0, block: suspend CoroutineScope.() -> Unit) {
        if (released) return
        trackJob(lifecycleOwner.lifecycleScope.launch(CoroutineErrorHandler(-1)) {
            // The wait happens on the IO dispatcher, then the block resumes on the lifecycle
            // scope's main dispatcher; released is rechecked because release may happen during the
            // wait.
            if (delayTime > 0) withContext(Dispatchers.IO) { delay(delayTime) }
            if (released) return@launch
            block()
        })
    }

    private fun trackJob(job: Job) {
        // Synchronized because completion handlers may run on IO threads while the main thread
        // adds or cancels jobs.
        synchronized(jobs) {
            jobs.add(job)
        }
        // Removing finished jobs keeps the list limited to work that release still needs to
        // cancel.
        job.invokeOnCompletion {
            synchronized(jobs) {
                jobs.remove(job)
            }
        }
    }

    fun enqueueGift(pbGift: PbGift) {
        if (released) return
        // A gift with no msg is dropped before it reaches the queue.
        pbGift.msg ?: return
        val roomGiftMsg = GiftInfoBean().apply {
            createGiftData(pbGift, null)
        }
        queue.add(roomGiftMsg)
        playNextInQueue()
        // Vibrates only when the current user is the receiver, and right away even if the gift is
        // still waiting behind others.
        if (AccountManager2.isCurrentUser(roomGiftMsg.toUserId)) {
            VibrateUtils.vibrate(50L)
        }
    }

    private fun cancelJobs() {
        synchronized(jobs) {
            jobs.forEach { it.cancel() }
            jobs.clear()
        }
    }

    private fun ensureSvgaView(): LayUpSVGAImageView {
        if (svgaView == null) {
            val view = LayUpSVGAImageView(container.context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                // Starts hidden; playSvga shows it for one gift and its finish callback hides it
                // again.
                setLayoutType(LayUpSVGAImageView.LayoutType.ALIGN_PARENT_BOTTOM)
                visibility = View.GONE
            }
            svgaView = view
            container.addView(view)
        }
        return svgaView!!
    }

    private fun ensureEffectView(): VideoEffectView {
        if (effectView == null) {
            val view = VideoEffectView(container.context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                visibility = View.GONE
                // These listeners are attached once, when the view is created, so every video gift
                // ends through them: hide, stop, clear busy, advance.
                setCompletionListener {
                    if (released) return@setCompletionListener
                    visibility = View.GONE
                    busy = false
                    stop()
                    playNextInQueue()
                }
                setOnErrorListener { _, _, _ ->
                    if (released) return@setOnErrorListener false
                    visibility = View.GONE
                    busy = false
                    stop()
                    playNextInQueue()
                    false
                }
            }
            effectView = view
            container.addView(view)
        }
        return effectView!!
    }

    /**
     * Returns a JSON string whose templateUrl is the SVGA handler's local path for the gift's
     * effect; on JSONException the error is logged and the object is returned without that key.
     */
    private fun buildSvgaData(bean: GiftInfoBean): String {
        val svgaHandler = EffectHandlerFactory.getHandler("svga")
        val jsonObject = JSONObject()
        try {
            jsonObject.put(
                "templateUrl",
                svgaHandler.getLocalPath(EffectManager.getInstance().getEffect(bean.effectId ?: ""))
            )
        } catch (e: JSONException) {
            LoganLogger.info("VoiceCallGiftAnimMgr", "getSVGAAnimData: ${e.message}")
        }
        return jsonObject.toString()
    }

    private fun playHighEffect(bean: GiftInfoBean) {
        // The resource manager reports the effect type; svga and video are played, any other type
        // or a failure skips straight to the next gift. Both callbacks switch to the main thread
        // through runOnMain before touching state.
        EffectResourceManager.requestEffectInfo(bean.effectId ?: "", object : EffectResourceManager.EffectResourceListener {
            override fun onReady(effectType: String?) {
                runOnMain {
                    if (released) return@runOnMain
                    when (effectType) {
                        "svga" -> playSvga(bean)
                        "video" -> playVideo(bean)
                        else -> {
                            busy = false
                            playNextInQueue()
                        }
                    }
                }
            }

            override fun onFail() {
                runOnMain {
                    if (released) return@runOnMain
                    busy = false
                    playNextInQueue()
                }
            }
        })
    }

    private fun playNextInQueue() {
        // Nothing starts after release, while a gift plays, or on an empty queue; only when the
        // queue is empty and nothing is playing are both effect views hidden.
        if (released || busy || queue.isEmpty()) {
            if (queue.isEmpty() && !busy) {
                effectView?.visibility = View.GONE
                svgaView?.visibility = View.GONE
            }
            return
        }
        val bean = queue.poll() ?: return

        // Set before dispatch, so a gift enqueued during the async load waits. Example: two gifts
        // arrive together; the first sets busy and starts, and the second stays queued until the
        // first path clears busy.
        busy = true

        // With the level gate off, even an svga or video gift falls back to the trajectory
        // animation.
        val isPlayEffect = SwitchLevelGate.isGiftLevelEnabled() &&
                (bean.effectType == "svga" || bean.effectType == "video")

        if (isPlayEffect) {
            playHighEffect(bean)
        } else {
            playTrajectory(bean)
        }
    }

    private fun playSvga(bean: GiftInfoBean) {
        runOnMain {
            val svga = ensureSvgaView()
            svga.visibility = View.VISIBLE
            // Inserted data from the previous gift is cleared before the view is reused.
            svga.clearInsertData()
            svga.startSVGAAnimWithLayJson(
                buildSvgaData(bean),
                1,
                null,
                object : SvgaLoaderCallback() {
                    override fun getScene(): String = "service.jsonVoiceCallGiftAnimMgr"

                    override fun onFinished() {
                        super.onFinished()
                        // After release the view state is left to release, and the queue is not
                        // advanced.
                        if (released) return
                        svga.visibility = View.GONE
                        busy = false
                        playNextInQueue()
                    }
                },
            )
        }
    }

    private fun playTrajectory(bean: GiftInfoBean) {
        val info = bean.countInfoMaps[bean.count]
        // Uses buyCount from the count map entry, then count, then 1, and clamps to 1..17.
        // Example: count 99 with no map entry gives 17 copies; count 0 with no entry gives 1.
        val count = info?.buyCount?.takeIf { it > 0 } ?: bean.count?.takeIf { it > 0 } ?: 1
        val clampedCount = count.coerceIn(1, 17)

        // Falls back to the screen size when the container has not been laid out yet and reports
        // zero.
        val width = container.width.toFloat().takeIf { it > 0f } ?: ScreenUtils.getAppScreenWidth().toFloat()
        val height = container.height.toFloat().takeIf { it > 0f } ?: ScreenUtils.getAppScreenHeight().toFloat()
        val centerX = width / 2f
        val centerY = height / 2f

        // 发送者是本人时从右侧飞向左侧，否则从左侧飞向右侧
        val isInitiatorIsSelf = AccountManager2.isCurrentUser(bean.userId)

        val fromView = if (isInitiatorIsSelf) rightAvatarIv else leftAvatarIv
        val toView = if (isInitiatorIsSelf) leftAvatarIv else rightAvatarIv

        // AvatarView 的中心点（转换到 container 坐标系）
        val containerLoc = IntArray(2)
        container.getLocationInWindow(containerLoc)

        val fromLoc = IntArray(2)
        fromView.getLocationInWindow(fromLoc)
        val toLoc = IntArray(2)
        toView.getLocationInWindow(toLoc)

        // Converts window coordinates to container-local avatar centres. Example: container at
        // window (0,100), avatar at (20,300) and 80 by 80 px gives fromX 60 and fromY 240.
        val fromX = fromLoc[0] - containerLoc[0] + fromView.width / 2f
        val fromY = fromLoc[1] - containerLoc[1] + fromView.height / 2f
        val toX = toLoc[0] - containerLoc[0] + toView.width / 2f
        val toY = toLoc[1] - containerLoc[1] + toView.height / 2f

        // The same pixel size is used for the bitmap request and for each image view.
        val size = AndroidUtils.dpToPx(240)

        // Positions are measured before the bitmap loads on IO; the views are then built on the
        // main thread.
        runOnIO {
            val bitmap = OriginImageLoader.originAsBitmap(
                container.context,
                bean.giftUrl ?: "",
                size,
                size
            )
            runOnMain {
                if (released) return@runOnMain
                // A failed image load ends this gift's slot at once.
                if (bitmap == null) {
                    busy = false
                    playNextInQueue()
                    return@runOnMain
                }

                // Copies not yet finished; the slot ends only when the last copy decrements it to
                // zero.
                var remaining = clampedCount
                // 礼物在屏幕中间停留的坐标
                val endCenterX = centerX
                val endCenterY = centerY
                val halfSize = size / 2f

                // 让多个礼物在中心点“散开一点”，而不是完全重叠
                val centerOffset = AndroidUtils.dpToPx(4).toFloat()
                // Centres the spread around the middle. Example: 3 copies at 4 dp give gap 4 dp,
                // so the offsets are -4, 0 and +4 dp.
                val gap = (clampedCount - 1) * centerOffset / 2f

                repeat(clampedCount) { index ->
                    runOnMain((index * 40L)) {
                        if (released) return@runOnMain
                        val offsetY = index * centerOffset - gap

                        val imageView = ImageView(container.context).apply {
                            setImageBitmap(bitmap)
                            layoutParams = FrameLayout.LayoutParams(size, size).apply {
                                gravity = Gravity.TOP or Gravity.LEFT
                            }
                            // Starts invisible and at 0.2 scale so it appears to grow out of the
                            // avatar.
                            alpha = 0f
                            scaleX = 0.2f
                            scaleY = 0.2f
                        }
                        container.addView(imageView)

                        // 动画起点为 AvatarView 中心
                        val startViewX = fromX - halfSize
                        val startViewY = fromY - halfSize
                        val endViewX = endCenterX - halfSize
                        val endViewY = endCenterY - halfSize + offsetY
                        val returnViewX = toX - halfSize
                        val returnViewY = toY - halfSize

                        imageView.x = startViewX
                        imageView.y = startViewY

                        // 从 AvatarView 发出并抛出去到屏幕中间
                        val anim1 = AnimatorSet().apply {
                            val alpha = ObjectAnimator.ofFloat(imageView, View.ALPHA, 0f, 1f).apply { duration = 200 }
                            val scaleX = ObjectAnimator.ofFloat(imageView, View.SCALE_X, 0.2f, 1f).apply { duration = 500 }
                            val scaleY = ObjectAnimator.ofFloat(imageView, View.SCALE_Y, 0.2f, 1f).apply { duration = 500 }
                            val x = ObjectAnimator.ofFloat(imageView, View.X, startViewX, endViewX).apply { duration = 500 }
                            val y = ObjectAnimator.ofFloat(imageView, View.Y, startViewY, endViewY).apply { duration = 500 }
                            playTogether(alpha, scaleX, scaleY, x, y)
                        }

                        // 停留一段时间（到达屏幕中间）
                        val stay = ValueAnimator.ofFloat(0f, 1f).apply {
                            duration = 1000
                        }

                        // 禮物会飞到对方 AvatarView
                        val anim2 = AnimatorSet().apply {
                            val alpha = ObjectAnimator.ofFloat(imageView, View.ALPHA, 1f, 0f).apply {
                                duration = 200
                                // The fade runs from 300 to 500 ms, so it ends together with the
                                // 500 ms flight; each copy lasts 2000 ms in all.
                                startDelay = 300
                            }
                            val scaleX = ObjectAnimator.ofFloat(imageView, View.SCALE_X, 1f, 0.2f).apply { duration = 500 }
                            val scaleY = ObjectAnimator.ofFloat(imageView, View.SCALE_Y, 1f, 0.2f).apply { duration = 500 }
                            val x = ObjectAnimator.ofFloat(imageView, View.X, endViewX, returnViewX).apply { duration = 500 }
                            val y = ObjectAnimator.ofFloat(imageView, View.Y, endViewY, returnViewY).apply { duration = 500 }
                            playTogether(alpha, scaleX, scaleY, x, y)
                        }

                        val animatorSet = AnimatorSet().apply {
                            playSequentially(anim1, stay, anim2)
                        }

                        // One-element array used as a mutable flag for the local function; an
                        // AnimatorSet that is cancelled also reports end, and without the flag
                        // remaining would drop twice.
                        val itemFinished = BooleanArray(1)
                        fun finishItem() {
                            if (itemFinished[0]) return
                            itemFinished[0] = true
                            animators.remove(animatorSet)
                            // The parent is checked because release may already have removed the
                            // view.
                            if (imageView.parent == container) {
                                container.removeView(imageView)
                            }
                            remaining--
                            if (remaining == 0 && !released) {
                                busy = false
                                playNextInQueue()
                            }
                        }
                        animatorSet.addListener(object : android.animation.AnimatorListenerAdapter() {
                            override fun onAnimationEnd(a: android.animation.Animator) {
                                finishItem()
                            }

                            override fun onAnimationCancel(a: android.animation.Animator) {
                                finishItem()
                            }
                        })
                        // Registered before start so release can cancel it while it runs.
                        animators.add(animatorSet)
                        animatorSet.start()
                    }
                }
            }
        }
    }

    private fun playVideo(bean: GiftInfoBean) {
        val effect = EffectManager.getInstance().getEffect(bean.effectId ?: "")
        // An effect that cannot be found ends the slot without playing anything.
        if (effect == null) {
            busy = false
            playNextInQueue()
            return
        }

        EffectManager.getInstance().loadVideoEffect(effect.id, effect.hdType, effect.zip, effect.md5, object : EffectManager.OnEffectLoadListener {
            override fun onLoad(model: VideoEffectModel?) {
                runOnMain {
                    // A null model or a release during loading ends the slot.
                    if (released || model == null) {
                        busy = false
                        playNextInQueue()
                        return@runOnMain
                    }
                    val view = ensureEffectView()
                    view.visibility = View.VISIBLE
                    // The sound setting is read again for every video gift, so a change applies to
                    // the next one.
                    val disableSound = SPUtils.getInstance("SP_NAME_SETTING").getBoolean("SP_KEY_SWITCH_EFFECT_SOUND_DISABLE", false)
                    val config = VideoEffectConfig.VideoEffectConfigBuilder()
                        .setVideoEffectModel(model)
                        .setMatchInfoList(listOf(VideoEffectMatchInfo("", bean.giftUrl ?: "", "")))
                        .setPlayCount(1)
                        .setSoundEnabled(!disableSound)
                        .build()
                    view.setEffectConfig(config)
                    view.prepare()
                    // Playback starts from the prepared callback; the completion and error
                    // listeners set in ensureEffectView then end the slot.
                    view.setOnPreparedListener {
                        view.start()
                    }
                }
            }
        })
    }

}

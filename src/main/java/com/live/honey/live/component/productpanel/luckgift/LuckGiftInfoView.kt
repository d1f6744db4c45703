/*
 * A lucky-gift panel view that shows a coin total, a send count, a multiplier label, a progress
 * bar and a scrolling announcement, and plays win animations over them. setData fills the view: a
 * call with isInit true sets values without animation and loads announcements and the activity
 * icon, while later calls animate the changes. winStartAnim starts the win overlay and a coin
 * count-up. When the count-up ends, the listener set in init fades the overlay at 2000 ms and, at
 * 2500 ms, stops it and tells AnimationPriorityManager the animation is over. mLuckGiftInfo and
 * the two timer jobs are shared across these calls.
 */
package com.live.honey.live.component.productpanel.luckgift

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import android.animation.Animator
import anim.startShake
import app.coroutines.CoroutineErrorHandler
import app.ui.binding.LuckGiftInfoBinding
import app.log.LoganLogger as AppLogger
import com.tortaria.svgaplayer.SVGAAnimListenerAdapter
import com.live.honey.live.bean.LuckGiftInfoBean
import com.live.honey.live.component.chat.PbChatSpanUtil
import com.live.honey.live.utils.viewAlpha
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.OriginImageLoader
import com.live.honey.util.glide.ViewRecycledHelper
import com.live.honey.view.CenteredImageSpan
import com.live.honeylite.R
import router.ActionRouter
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.ContextUtils

class LuckGiftInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Shake on the win view: cancelled before a new one starts, ended by the fade-out task and
     * cancelled on detach.
     */
    private var mVisibleShakeAnimation: Animator? = null
    /**
     * Pending fade-out and end timers, cancelled when a new prizeType 2 win starts so an earlier
     * win's timers cannot cut the new one short.
     */
    private var mWinFadeOutJob: Job? = null
    private var mWinEndDelayJob: Job? = null
    /**
     * Latest data from setData, read by both click handlers and reset by clearData.
     */
    private var mLuckGiftInfo: LuckGiftInfoBean? = null
    private var onAnimationEndListener: (() -> Unit)? = null
    private val viewBinding = LuckGiftInfoBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Lets children such as the shaking win view draw outside this view's bounds.
        clipChildren = false
        viewBinding.luckyGiftInfoView.setOnClickListener {
            // Routes only when an action is present; null info or an empty action does nothing.
            if (!TextUtils.isEmpty(mLuckGiftInfo?.action)) {
                ActionRouter.route(context, mLuckGiftInfo?.action)
            }
        }
        viewBinding.luckGiftActiveIv.setOnClickListener {
            if (!TextUtils.isEmpty(mLuckGiftInfo?.actInfo?.action)) {
                ActionRouter.route(context, mLuckGiftInfo?.actInfo?.action)
            }
        }

        // When the priority manager interrupts the panel, the count-up stops and the win overlays
        // hide at once; onDetachedFromWindow swaps this for a no-op.
        AnimationPriorityManager.setOnPanelAnimationInterruptListener {
            viewBinding.luckCoinAddTv.cancelAnim()
            viewBinding.luckyGiftWinAddCoinSvga.setVisibility(View.GONE)
            viewBinding.luckyGiftWinAddCoinTwoSvgaView.setVisibility(View.GONE)
            viewBinding.luckyGiftInfoWinView.setVisibility(View.GONE)
        }

        // Runs when the coin count-up finishes: the marquee returns to the normal animation and
        // two timers start.
        viewBinding.luckCoinAddTv.setOnAnimationEndListener {
            startGiftMarqueeSvgaView("room_lucky_gift_product_panel_normal.svga")
            val animationEndTask: suspend CoroutineScope.() -> Unit = {
                mVisibleShakeAnimation?.end()
                mVisibleShakeAnimation = null
                viewAlpha(viewBinding.luckyGiftInfoWinView, 500, false, 1f, 0f)
                viewAlpha(viewBinding.luckyGiftWinAddCoinSvga, 500, false, 1f, 0f)
                viewAlpha(viewBinding.luckyGiftWinAddCoinTwoSvgaView, 500, false, 1f, 0f)
                onAnimationEndListener?.invoke()
            }
            // Runs at 2500 ms, after the 500 ms fades started at 2000 ms have finished, then
            // releases the animation slot.
            val delayTask: suspend CoroutineScope.() -> Unit = {
                viewBinding.luckCoinAddTv.cancelAnim()
                viewBinding.luckyGiftWinAddCoinSvga.stopAnimation()
                viewBinding.luckyGiftWinAddCoinTwoSvgaView.stopAnimation()
                AnimationPriorityManager.endAnimation()
            }

            // Without a lifecycle owner the task runs in a standalone main-thread scope
            mWinFadeOutJob = ContextUtils.findLifecycleOwner(context)?.lifecycleScope?.launch(CoroutineErrorHandler(-1, "")) {
                // Only the wait runs on IO; withContext returns to the scope's dispatcher, main
                // for lifecycleScope, so the view work that follows runs on the main thread.
                withContext(Dispatchers.IO) { delay(2000L) }
                animationEndTask()
            } ?: CoroutineScope(Dispatchers.Main).launch {
                withContext(Dispatchers.IO) { delay(2000L) }
                animationEndTask()
            }
            mWinEndDelayJob = ContextUtils.findLifecycleOwner(context)?.lifecycleScope?.launch(CoroutineErrorHandler(-1, "")) {
                withContext(Dispatchers.IO) { delay(2500L) }
                delayTask()
            } ?: CoroutineScope(Dispatchers.Main).launch {
                withContext(Dispatchers.IO) { delay(2500L) }
                delayTask()
            }
        }
    }

    /**
     * Builds one styled line per announce row on a background thread, then adds the lines to the
     * announce view on the main thread.
     */
    private fun handleAnnounceData(announceData: LuckGiftInfoBean?) {
        // Cleared before the async load so entries from an earlier call do not remain.
        viewBinding.luckGiftAnnounceView.clear()
        val announceTask: suspend CoroutineScope.() -> Unit = {
            val animSpanDatas = arrayListOf<SpannableStringBuilder>()

            announceData?.announce?.forEach { data ->
                data.forEach {
                    // Images are loaded as bitmaps first, inside the IO task, because the line
                    // cannot be built until they exist.
                    if (it.type == 2) {
                        it.bitmap = OriginImageLoader.originAsBitmap(context, it.imgUrl)
                    }
                }
                SpannableStringBuilder().also { spannedMsg ->
                    data.forEach {
                        // Start of this entry's text, so its span covers only what this entry
                        // appends.
                        val startIndex = spannedMsg.length
                        when (it.type) {
                            1 -> {
                                spannedMsg.append(it.text)
                                if (!TextUtils.isEmpty(it.textColor)) {
                                    // Color.parseColor throws on an unrecognized color string; the
                                    // text then stays without a color.
                                    try {
                                        spannedMsg.setSpan(
                                            ForegroundColorSpan(Color.parseColor(it.textColor)),
                                            startIndex,
                                            spannedMsg.length,
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )
                                    } catch (e: Exception) {
                                    }
                                }
                            }

                            2 -> {
                                // An entry whose bitmap did not load adds nothing to the line.
                                it.bitmap?.let { bitmap ->
                                    BitmapDrawable(context.resources, bitmap)
                                }?.let { finalDrawable ->
                                    spannedMsg.append(" ")
                                    // The image span sits on the second of these two spaces. With
                                    // startIndex 5, the spaces land at 5 and 6, the span covers 6
                                    // to 7, and the space appended after pads the image's right
                                    // side.
                                    spannedMsg.append(" ")
                                    // Width and height come from the entry in dp and are converted
                                    // to pixels.
                                    finalDrawable.setBounds(
                                        0,
                                        AndroidUtils.dpToPx(0),
                                        AndroidUtils.dpToPx(it.imgWidth),
                                        AndroidUtils.dpToPx(it.imgHeight)
                                    )
                                    PbChatSpanUtil.adaptDensity(finalDrawable)
                                    spannedMsg.setSpan(
                                        CenteredImageSpan(finalDrawable),
                                        startIndex + 1,
                                        startIndex + 2,
                                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                    )
                                    spannedMsg.append(" ")

                                }
                            }
                        }
                    }
                }.let {
                    // Each announce row becomes one line in the announce view.
                    animSpanDatas.add(it)
                }

            }

            withContext(Dispatchers.Main) {
                // View changes must run on the main thread.
                animSpanDatas.forEach {
                    viewBinding.luckGiftAnnounceView.addText(it)
                }
            }
        }

        // Without a lifecycle owner the task runs in a standalone IO scope
        ContextUtils.findLifecycleOwner(context)?.lifecycleScope
            ?.launch(Dispatchers.IO + CoroutineErrorHandler(-1, "")) {
                announceTask()
            } ?: CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
            announceTask()
        }
    }

    /**
     * Inserted marquee data is cleared before the named asset starts.
     */
    private fun startGiftMarqueeSvgaView(svgaAssertName: String, loop: Int = 0) {
        viewBinding.luckGiftMarqueeSvgaView.clearInsertData()
        viewBinding.luckGiftMarqueeSvgaView.startSVGAAnim(svgaAssertName, loop)
    }

    /**
     * Resets the multiplier to 0 and the progress schedule to 0. With no data held, only the label
     * changes and the progress bar gets null.
     */
    fun clearData() {
        mLuckGiftInfo?.lucyMulti = 0f
        viewBinding.luckMultiTv.text =
            String.format(Locale.ENGLISH, AndroidUtils.getString2(R.string.text_live_send_gift), 0)
        mLuckGiftInfo?.hot?.schedule = 0
        viewBinding.progressBar.setData(mLuckGiftInfo?.hot)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onAnimationEndListener = null
        mVisibleShakeAnimation?.cancel()
        mVisibleShakeAnimation = null
        viewBinding.luckGiftAnnounceView.release()
        ViewRecycledHelper.recycle(viewBinding.root, LuckGiftInfoView::class.java.simpleName)
        // Replaced with a no-op so the manager stops calling into this detached view.
        AnimationPriorityManager.setOnPanelAnimationInterruptListener{}
    }

    /**
     * isInit true fills the view without animation; false animates the coin and count text and may
     * play the multiplier animation.
     */
    fun setData(isInit: Boolean, data: LuckGiftInfoBean?) {
        mLuckGiftInfo = data
        AppLogger.debug("LuckGiftInfoView", "setData isInit=$isInit, data=$data")
        // A missing coin value is shown as 0.
        val money = AndroidUtils.formatCompactLower(data?.luckCoin ?: 0L)

        if (isInit) {
            handleAnnounceData(data)
            startGiftMarqueeSvgaView("room_lucky_gift_product_panel_normal.svga")
            viewBinding.luckCoinTv.setTextWithNoAnimation(money)
            viewBinding.luckCountTv.setTextWithNoAnimation("${data?.count}")
            // The activity icon shows only when actInfo is present; its click is handled by the
            // listener set in init.
            if (data?.actInfo != null) {
                viewBinding.luckGiftActiveIv.visibility = View.VISIBLE
                OriginImageLoader.origin(this, viewBinding.luckGiftActiveIv, data.actInfo?.icon)
            } else {
                viewBinding.luckGiftActiveIv.visibility = View.GONE
            }
        } else {
            viewBinding.luckCoinTv.setTextWithAnimation(money)
            viewBinding.luckCountTv.setTextWithAnimation("${data?.count}")
        }
        // The multiplier animation plays only on update calls where data is null or prizeType is
        // not 0, and never restarts while one is still running. The label is hidden during
        // playback.
        if (!isInit && (data == null || data.prizeType != 0) && !viewBinding.luckMultiSvga.isAnimating()) {
            viewBinding.luckMultiSvga.startSVGAAnimWithListener(
                "room_product_lucky_gift_multi.svga",
                1,
                object : SVGAAnimListenerAdapter() {
                    override fun loadResError(msg: String) {
                        super.loadResError(msg)
                        // On a load error, as on finish, the label comes back in place of the
                        // animation.
                        viewBinding.luckMultiSvga.visibility = View.GONE
                        viewBinding.luckMultiTv.visibility = View.VISIBLE
                    }

                    override fun onFinished() {
                        super.onFinished()
                        viewBinding.luckMultiSvga.visibility = View.GONE
                        viewBinding.luckMultiTv.visibility = View.VISIBLE
                    }
                })
            viewBinding.luckMultiSvga.visibility = View.VISIBLE
            viewBinding.luckMultiTv.visibility = View.GONE
        }

        try {
            // A whole multiplier prints without a decimal, so 3.0f shows "3" while 2.5f shows
            // "2.5". An init call, or one without data, shows "0".
            val lucyMulti =
                if (isInit || data == null) "0" else if (data?.lucyMulti?.rem(1) == 0f) data!!.lucyMulti.toInt()
                    .toString() else data?.lucyMulti.toString()
            viewBinding.luckMultiTv.text =
                String.format(Locale.ENGLISH, AndroidUtils.getString2(R.string.text_live_send_gift), lucyMulti)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A null hot value is passed through as is.
        viewBinding.progressBar.setData(data?.hot)
    }

    /**
     * Called at the end of the fade-out task, once per finished win count-up.
     */
    fun setOnAnimationEndListener(listener: Function0<Unit>) {
        onAnimationEndListener = listener
    }

    fun winStartAnim(data: LuckGiftInfoBean?) {
        // Overlays start hidden, so they show only in the prizeType 2 branch.
        viewBinding.luckyGiftInfoWinView.visibility = View.GONE
        viewBinding.luckyGiftWinAddCoinSvga.visibility = View.GONE
        viewBinding.luckyGiftWinAddCoinTwoSvgaView.visibility = View.GONE

        // A null or 0 prizeType is no win. Any other value switches the marquee to the win
        // animation, and only prizeType 2 also shows the overlay and the count-up.
        if ((data?.prizeType ?: 0) != 0) {
            viewBinding.luckGiftMarqueeSvgaView.clearInsertData()
            viewBinding.luckGiftMarqueeSvgaView.startSVGAAnim("room_lucky_gift_product_panel_win.svga", 0)
            if (data?.prizeType == 2) {
                viewBinding.luckyGiftInfoWinView.visibility = View.VISIBLE
                viewBinding.luckyGiftInfoWinView.alpha = 1f
                viewBinding.luckyGiftWinAddCoinSvga.visibility = View.VISIBLE
                viewBinding.luckyGiftWinAddCoinSvga.alpha = 1f
                viewBinding.luckyGiftWinAddCoinTwoSvgaView.visibility = View.VISIBLE
                viewBinding.luckyGiftWinAddCoinTwoSvgaView.alpha = 1f

                // The previous shake is cancelled first so two shakes never run on the view
                // together.
                mVisibleShakeAnimation?.cancel()
                mVisibleShakeAnimation = null
                mVisibleShakeAnimation = viewBinding.luckyGiftInfoWinView.startShake(1500, 8f, 1.5f)
                mWinFadeOutJob?.cancel()
                mWinEndDelayJob?.cancel()

                // The helper derives the count-up step interval from incrCoin. The end of the
                // count-up triggers the fade timers set in init.
                val interval = CoinAddTimeIntervalHelper.getTimeInterval(data.incrCoin)
                viewBinding.luckCoinAddTv.startAddCoin(data.incrCoin, interval)

                // Already-running overlay animations are left alone instead of restarted on a
                // repeated win.
                if (!viewBinding.luckyGiftWinAddCoinSvga.isAnimating()) {
                    viewBinding.luckyGiftWinAddCoinSvga.startSVGAAnim("room_lucky_gift_win_add_coin.svga", 0)
                }

                if (!viewBinding.luckyGiftWinAddCoinTwoSvgaView.isAnimating()) {
                    viewBinding.luckyGiftWinAddCoinTwoSvgaView.startSVGAAnim("room_fly_anim_center_anim.svga", 1)
                }
            } else {
                viewBinding.luckyGiftInfoWinView.visibility = View.GONE
                viewBinding.luckyGiftWinAddCoinSvga.visibility = View.GONE
                viewBinding.luckyGiftWinAddCoinTwoSvgaView.visibility = View.GONE
            }
        } else {
            viewBinding.luckyGiftInfoWinView.visibility = View.GONE
            viewBinding.luckyGiftWinAddCoinSvga.visibility = View.GONE
            viewBinding.luckyGiftWinAddCoinTwoSvgaView.visibility = View.GONE
        }
    }
}

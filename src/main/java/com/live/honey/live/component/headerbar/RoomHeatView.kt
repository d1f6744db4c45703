/*
 * Shows a room's heat value with an optional rank, opens the heat's action when clicked, and
 * animates rises in heat. setRoomInfo stores the profile and sets mHeatValue as the baseline.
 * updateRoomHeat compares each new value with that baseline. A rise slides the formatted
 * difference in, reveals the shimmer, SVGA and increase views, starts an endless shimmer sweep,
 * and schedules message 0 for three seconds later. The handler for message 0 restores the plain
 * value, slides it back in, hides those views and stops the shimmer. release clears pending
 * messages, the posted shimmer start and the running animator.
 */
package com.live.honey.live.component.headerbar

import android.annotation.SuppressLint
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.ui.binding.RoomHotLevelViewBinding
import com.live.honey.live.LiveReport
import com.live.honey.live.bean.RoomProfileFullBean
import com.live.honey.live.utils.viewTranslate
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.util.lang.LocalManageUtil
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ActivityUtils
import com.welvavik.core.util.utilcode.util.ViewVisibilityUtils
import router.ActionRouter
import config.AppConfig
import java.util.Locale

class RoomHeatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Last value applied; updateRoomHeat subtracts it to get the increase, and the handler
     * redisplays it, so it shows whatever value is latest when the message fires.
     */
    internal var mHeatValue = 0
    internal val mViewBinding =
        RoomHotLevelViewBinding.inflate(LayoutInflater.from(this.context), this)
    /**
     * Kept only so a click can read the heat action.
     */
    private var mProfileFullInfo: RoomProfileFullBean? = null

    // Restores the plain heat value once the increase animation has been shown
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // A message arriving after the hosting activity has gone does nothing.
            if (!ActivityUtils.isActivityAlive(context)) return
            if (msg.what == 0) {
                setRoomHeatValue(mHeatValue)
                // Slides the difference text up and away and brings the value text back into
                // place.
                viewTopTranslate(mViewBinding.roomHotValueDiffTv, mViewBinding.roomHotValueTv)
                setViewVisibleStatus(false)
                stopShimmerAnim()
            }
        }
    }

    init {
        mViewBinding.shimmerView.setRadius(AndroidUtils.dpToPx(15).toFloat())
        if (AppConfig.isGifEnabled()) {
            ImgLoadUtil.loadIntoViewLocalGif(this.context,mViewBinding.roomHeatIv,R.drawable.icon_room_hot_value)
        } else {
            mViewBinding.roomHeatIv.setImageResource(R.drawable.icon_hot_fire_room_list)
        }
        // The SVGA starts once here; later only its visibility changes through
        // setViewVisibleStatus.
        mViewBinding.roomHotValueSvgaIv.startSVGAAnim("room_hot_value_update.svga", 0)
        setOnClickListener {
            val action = mProfileFullInfo?.roomInfo?.heat?.action
            // The route opens only when the action is non-empty, but the click report is sent on
            // every click.
            if (!TextUtils.isEmpty(action)) {
                ActionRouter.route(context,action)
            }
            LiveReport.send("click_popularity")
        }
    }

    private fun setRoomHeat(rank: String?, value: Int) {
        setRoomHeatRank(rank)
        setRoomHeatValue(value)
    }

    private fun setRoomHeatRank(rank: String?) {
        val layoutParams = mViewBinding.roomHotValueLayout.layoutParams
        // A safe cast: if the layout params are not margin params, the margin changes are skipped.
        val marginLayoutParams: MarginLayoutParams? = layoutParams as? MarginLayoutParams
        // With a rank, the label is shown and the value layout gets a 4dp start margin; without
        // one, the label is gone and the margin becomes 23dp.
        if (!TextUtils.isEmpty(rank)) {
            mViewBinding.roomHotLevelTv.visibility = VISIBLE
            mViewBinding.roomHotLevelTv.text = rank
            marginLayoutParams?.marginStart = AndroidUtils.dpToPx(4)
        } else {
            mViewBinding.roomHotLevelTv.visibility = GONE
            marginLayoutParams?.marginStart = AndroidUtils.dpToPx(23)
        }
        mViewBinding.roomHotValueLayout.layoutParams = marginLayoutParams
    }

    @SuppressLint("SetTextI18n")
    internal fun setRoomHeatValue(value: Int) {
        mViewBinding.roomHotValueTv.text = AndroidUtils.formatCompactUpper(value.toLong())
    }

    internal fun setViewVisibleStatus(visible: Boolean) {
        ViewVisibilityUtils.setVisible(
            visible,
            mViewBinding.shimmerIv,
            mViewBinding.roomHotValueSvgaIv,
            mViewBinding.roomHotValueIncreaseIv
        )
    }

    private var mTranslateAnimator: ObjectAnimator? = null
    private var mShimmerStartRunnable: Runnable? = null

    private fun startShimmerAnim() {
        // Drops a start that is still pending, so fast repeated increases post only one start.
        mShimmerStartRunnable?.let { mViewBinding.root.removeCallbacks(it) }
        mShimmerStartRunnable = Runnable {
            // Cancels any running sweep before replacing it, so at most one shimmer animator
            // exists.
            stopShimmerAnim()
            // Runs inside the posted runnable so measuredWidth is read on a later main-thread
            // turn. The sweep covers the root width plus dpToPx(80), e.g. 200px plus dpToPx(80).
            val shimmerWidth = mViewBinding.root.measuredWidth + AndroidUtils.dpToPx(80)
            // Arabic UI sweeps toward negative X, other languages toward positive X.
            val isRtl = LocalManageUtil.languageIsAR()
            mTranslateAnimator = if (isRtl) {
                ObjectAnimator.ofFloat(
                    mViewBinding.shimmerIv,
                    View.TRANSLATION_X,
                    0f,
                    -shimmerWidth.toFloat()
                )
            } else {
                ObjectAnimator.ofFloat(
                    mViewBinding.shimmerIv,
                    View.TRANSLATION_X,
                    0f,
                    shimmerWidth.toFloat()
                )
            }
            mTranslateAnimator?.duration = 1500
            // Loops until stopShimmerAnim is called by the handler or by release.
            mTranslateAnimator?.repeatCount = ValueAnimator.INFINITE
            mTranslateAnimator?.repeatMode = ValueAnimator.RESTART
            mTranslateAnimator?.start()
        }
        mViewBinding.root.post(mShimmerStartRunnable)
    }

    internal fun stopShimmerAnim() {
        mTranslateAnimator?.cancel()
        mTranslateAnimator = null
    }

    internal fun viewTopTranslate(outgoingView: View, incomingView: View) {
        // Over 150ms, outgoingView moves from 0 to 16dp up, and incomingView moves from 16dp below back to 0.
        viewTranslate(outgoingView, 150, false, 0f, -AndroidUtils.dpToPx(16).toFloat())
        viewTranslate(incomingView, 150, true, AndroidUtils.dpToPx(16).toFloat(), 0f)
    }

    fun release() {
        // A null token removes every pending message, including the scheduled restore.
        mHandler.removeCallbacksAndMessages(null)
        mShimmerStartRunnable?.let { mViewBinding.root.removeCallbacks(it) }
        stopShimmerAnim()
    }

    fun setRoomInfo(profileFullBean: RoomProfileFullBean) {
        mProfileFullInfo = profileFullBean
        // A missing heat counts as 0, which becomes the baseline for the next update.
        mHeatValue = profileFullBean.roomInfo?.heat?.value ?: 0
        setRoomHeat(profileFullBean.roomInfo?.heat?.rank, mHeatValue)
    }

    @SuppressLint("SetTextI18n")
    fun updateRoomHeat(newRank: String?, newHeatValue: Int) {
        // Only a strict rise animates. For example, with a baseline of 100, a new value of 130
        // shows the text_add_heat string formatted with 30, while 100 or 90 just replaces the rank
        // and value.
        if (newHeatValue > mHeatValue) {
            setRoomHeatRank(newRank)
            mViewBinding.roomHotValueTv.text = AndroidUtils.formatCompactUpper(newHeatValue.toLong())
            // Locale.ENGLISH keeps the difference's digits independent of the app locale.
            val addHeatStr = String.format(
                Locale.ENGLISH,
                AndroidUtils.getString2(R.string.text_add_heat),
                newHeatValue - mHeatValue
            )
            mViewBinding.roomHotValueDiffTv.text = addHeatStr
            viewTopTranslate(mViewBinding.roomHotValueTv, mViewBinding.roomHotValueDiffTv)
            setViewVisibleStatus(true)
            startShimmerAnim()
            // Clearing the earlier message restarts the three-second timer, so the restore happens
            // three seconds after the last rise.
            mHandler.removeMessages(0)
            mHandler.sendEmptyMessageDelayed(0, 3000)
        } else {
            setRoomHeat(newRank, newHeatValue)
        }
        // The baseline advances in both branches, so the next difference is measured from this
        // value.
        mHeatValue = newHeatValue
    }
}

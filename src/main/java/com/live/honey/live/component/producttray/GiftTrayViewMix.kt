/*
 * An animated gift tray banner that shows who sent a gift, the gift image, a combo count, grouped
 * sender avatars and an optional shimmer sweep, mirroring its motion for right-to-left layouts.
 * GiftTrayViewMixPresenter holds the current GiftInfoBean and receives this view as its
 * IGiftTrayStateView. showNew fills every field from that bean and slides the tray in, while
 * showCombo refreshes only the changing parts, pops the count and starts a shimmer. Running
 * animators are kept in fields and in mShimmerAnimators, so release can detach and cancel them all
 * at teardown.
 */
package com.live.honey.live.component.producttray

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import com.live.honey.live.bean.GiftInfoBean
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.util.glide.OriginImageLoader
import com.live.honey.view.SCImageView
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ScreenUtils
import animation.DefaultElasticInterpolator
import app.animation.AvatarSlots
import app.animation.SlotConfigs
import app.coroutines.CoroutineErrorHandler
import app.monitor.CrashReporter
import app.ui.binding.GiftTrayBinding
import formatter.NameFormatter
import ui.ContextUtils
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GiftTrayViewMix @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), IGiftTrayStateView {

    companion object {
        /**
         * Duration in milliseconds of the slide-in played by showNewAnim.
         */
        private const val DELAY_TIME = 1350L
    }

    /**
     * Slide-in animator from showNewAnim, kept so release can cancel it midway.
     */
    private var mAnimator: ObjectAnimator? = null
    private val viewBinding = GiftTrayBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Built with this view as its state view, so it can call the showNew, showCombo and
     * onWait/onEnd overrides below.
     */
    val statePresenter = GiftTrayViewMixPresenter(this)
    /**
     * Shimmer image URL taken from the latest bean; handleShimmer reads it when loading on the IO
     * thread.
     */
    private var mShimmerUrl: String? = null
    private var comboValueAnimator: ValueAnimator? = null
    private var comboAlphaAnimator: ObjectAnimator? = null
    /**
     * Shimmer sets still running; each removes itself on end, and release cancels whatever
     * remains.
     */
    private val mShimmerAnimators = mutableListOf<AnimatorSet>()
    private var isRtl: Boolean = true

    init {
        // The tray starts hidden and is only made visible by setChatRoomData or showNewAnim.
        visibility = GONE
        // Read once here; every translation start point and the shimmer mirroring below depend on
        // it.
        isRtl = AndroidUtils.isRtl(context)
    }

    override fun isAlive(): Boolean {
        return false
    }

    override fun onEnd() {
        // Returns when there is no gift info or it is marked gone, so GONE is only set here when
        // isGone is explicitly false.
        if (statePresenter.getGiftInfo()?.isGone != false) return
        visibility = GONE
    }

    override fun onShowSponsorFlip() {

    }

    override fun onWaitSmashEnd() {
    }

    override fun onWaitEnd() {
        if (statePresenter.getGiftInfo()?.isGone == true) return
        // Moves the tray from its place down by 10dp in absolute pixels; the alpha animation fades
        // it out over the same 500ms.
        val outAnimation = TranslateAnimation(
            Animation.ABSOLUTE,
            0f,
            Animation.ABSOLUTE,
            0f,
            Animation.ABSOLUTE,
            0f,
            Animation.ABSOLUTE,
            AndroidUtils.dpToPx(10).toFloat()
        )
        outAnimation.duration = 500
        val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
        alphaAnimation.duration = 500
        // false lets each child keep its own default interpolator instead of sharing one from the
        // set.
        val animationSet = AnimationSet(false)
        animationSet.addAnimation(outAnimation)
        animationSet.addAnimation(alphaAnimation)
        startAnimation(animationSet)
    }

    fun release() {
        stopDynamicAvatarBorder()
        statePresenter.clear()
        // Listeners are removed before cancel because cancel fires onAnimationEnd, whose handlers
        // would otherwise still run after teardown.
        comboValueAnimator?.removeAllListeners()
        comboValueAnimator?.removeAllUpdateListeners()
        comboValueAnimator?.cancel()
        comboValueAnimator = null
        comboAlphaAnimator?.cancel()
        comboAlphaAnimator = null
        mAnimator?.removeAllListeners()
        mAnimator?.cancel()
        mAnimator = null
        // Listeners go first: a shimmer set's end handler removes itself from mShimmerAnimators,
        // and letting cancel call it during this forEach would change the list while it is being
        // iterated.
        mShimmerAnimators.forEach {
            it.removeAllListeners()
            it.cancel()
        }
        mShimmerAnimators.clear()
        viewBinding.trayLayoutShimmerView.removeAllViews()
    }

    // 根据发送类型显示发送标签
    private fun handleSendType(info: GiftInfoBean) {
        // sendType 1 and 2 pick the room or speaker icon and label; any other value hides the tag.
        when (info.sendType) {
            1 -> {
                viewBinding.trayGiftSendTypeView.visibility = VISIBLE
                viewBinding.trayGiftSendTypeIv.setImageResource(R.drawable.icon_tray_gift_send_room)
                viewBinding.trayGiftSendTypeTv.text = AndroidUtils.getString2(R.string.text_tray_gift_send_room)
            }

            2 -> {
                viewBinding.trayGiftSendTypeView.visibility = VISIBLE
                viewBinding.trayGiftSendTypeIv.setImageResource(R.drawable.icon_tray_gift_send_speaker)
                viewBinding.trayGiftSendTypeTv.text =  AndroidUtils.getString2(R.string.text_tray_gift_send_speaker)
            }

            else -> {
                viewBinding.trayGiftSendTypeView.visibility = GONE
            }
        }
    }

    // 连击用户数量和头像
    private fun handleTrayAvatarInfo(info: GiftInfoBean) {
        // A count badge is shown only when more than one user joined the combo; for a single user,
        // the avatar row sits 2dp from the start instead.
        if (info.comboUserCnt > 1) {
            viewBinding.receiveGiftAvatarCountTv.visibility = VISIBLE
            val count = info.comboUserCnt
            val countStr = count.toString()
            viewBinding.receiveGiftAvatarCountTv.text = countStr

            // Posted because the badge's new text has not been measured yet; the margin is set
            // after layout, e.g. a badge measured at 20dp gives the avatar row a 14dp start
            // margin.
            viewBinding.receiveGiftAvatarCountTv.post {
                val params = viewBinding.receiveGiftAvatarView.layoutParams as ViewGroup.MarginLayoutParams
                params.marginStart = viewBinding.receiveGiftAvatarCountTv.measuredWidth - AndroidUtils.dpToPx(6)
                viewBinding.receiveGiftAvatarView.layoutParams = params
            }

        } else {
            viewBinding.receiveGiftAvatarCountTv.visibility = GONE

            val params = viewBinding.receiveGiftAvatarView.layoutParams as ViewGroup.MarginLayoutParams
            params.marginStart = AndroidUtils.dpToPx(2)
            viewBinding.receiveGiftAvatarView.layoutParams = params
        }

        val avatars = info.comboUserAvatars
        if (!avatars.isNullOrEmpty()) {

            // Old avatars are always removed first, so a combo update replaces the row rather than
            // adding to it.
            viewBinding.receiveGiftAvatarView.removeAllViews()
            viewBinding.receiveGiftAvatarView.visibility = VISIBLE
            val avatarList = avatars.toList()
            val count = avatarList.size

            val xOffset = AndroidUtils.dpToPx(6)
            val imageSize = AndroidUtils.dpToPx(12)

            avatarList.forEachIndexed { index, url ->
                val view = SCImageView(context)
                val params = LinearLayout.LayoutParams(imageSize, imageSize)
                // Earlier avatars get larger start margins: with 3 avatars and a 6dp offset, the
                // margins are 12dp, 6dp and 0dp.
                params.marginStart = (count - (index + 1)) * xOffset
                view.layoutParams = params
                view.setBorderWidth(AndroidUtils.dpFloatToPx(1f))
                view.setBorderColor(AndroidUtils.getColor2(R.color.white))
                view.setCircle(true)
                view.applyStyle()
                view.loadUrl(context, url)

                viewBinding.receiveGiftAvatarView.addView(view)
            }
        } else {
            viewBinding.receiveGiftAvatarView.removeAllViews()
            viewBinding.receiveGiftAvatarView.visibility = GONE
        }
    }

    // 托盘九宫格背景
    private fun handleTrayLayoutBg(url: String?) {
        // A null or empty URL leaves whatever background the tray already has, such as the channel
        // drawable set in setChatRoomData.
        if (!url.isNullOrEmpty()) {
            ImgLoadUtil.loadNinePatchBackground(context, WeakReference(viewBinding.trayLayoutBg), url)
        }
    }

    // 礼物发送者头像框
    private fun bindTrayAvatarBorder(trayInfo: GiftInfoBean) {
        // The border is cleared only when all three sources are empty; otherwise all three are
        // passed on.
        if (trayInfo.dynamicAvatarBorder.isNullOrEmpty()
            && trayInfo.pagAvatarBorder.isNullOrEmpty()
            && trayInfo.avatarBorderUrl.isNullOrEmpty()
        ) {
            AvatarSlots.clear(viewBinding.slotAvatarBorder)
            return
        }

        val trayAvatarBorderHolder = viewBinding.slotAvatarBorder
        AvatarSlots.showWithUrls(
            trayAvatarBorderHolder,
            trayAvatarBorderHolder,
            trayInfo.dynamicAvatarBorder,
            trayInfo.pagAvatarBorder,
            trayInfo.avatarBorderUrl,
            SlotConfigs.createStartStopConfig()
        )
    }

    private fun initChatRoomTray() {
        viewBinding.root.setBackgroundColor(AndroidUtils.getColor2(R.color.transparent))
        viewBinding.trayCount.switchTypeface(context, 2)
        val height = AndroidUtils.getDimensionPixelSize2(R.dimen.room_gift_tray_height)
        // Needs existing layout params, so this should run once the view has been given them, for
        // example after it is added to a parent.
        val params = viewBinding.root.layoutParams
        params.height = height
        layoutParams = params
    }

    override fun showNew() {
        // 直接在播放动画
        setChatRoomData()
        // The start time is recorded after the slide-in has begun.
        showNewAnim()
        statePresenter.setStartTime(System.currentTimeMillis())
    }

    override fun showCombo() {
        // combo更新数据
        setComboData()
        showComboAnim()
    }

    fun setOnStateChangeListener(listener: OnStateChangeListener?) {
        statePresenter.setOnStateChangeListener(listener)
    }

    fun setMode() {
        // Only sets up the chat-room appearance; no other mode is handled here.
        initChatRoomTray()
    }

    private fun createShimmerView(bitmap: Bitmap): ImageView {
        val shimmerView = ImageView(context)
        // 210dp wide with a -150dp start margin, so the strip begins mostly outside the tray's
        // start edge.
        val params = LayoutParams(AndroidUtils.dpToPx(210), ViewGroup.LayoutParams.MATCH_PARENT)
        params.marginStart = -AndroidUtils.dpToPx(150)
        shimmerView.layoutParams = params
        shimmerView.setImageBitmap(bitmap)
        // Flipped horizontally in RTL so the shimmer image faces the way it moves.
        shimmerView.scaleX = if (isRtl) -1f else 1f
        viewBinding.trayLayoutShimmerView.addView(shimmerView)
        return shimmerView
    }

    private fun handleShimmer() {
        // 在IO线程加载扫光图片,回到主线程播放
        val context = context
        // With a lifecycle owner, the load is tied to that owner's lifecycleScope; without one, a
        // standalone scope with a SupervisorJob is used.
        val owner = ContextUtils.findLifecycleOwner(context)
        if (owner != null) {
            owner.lifecycleScope.launch(
                Dispatchers.IO + CoroutineErrorHandler(-1, "")
            ) {
                // A null bitmap ends the coroutine quietly, so no shimmer view is added.
                val bitmap = OriginImageLoader.originAsBitmap(this@GiftTrayViewMix.context, mShimmerUrl)
                    ?: return@launch
                // View creation and animation must run on the main thread, hence the switch back
                // after the IO load.
                withContext(Dispatchers.Main) {
                    startShimmer(bitmap)
                }
            }
        } else {
            CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
                val bitmap = OriginImageLoader.originAsBitmap(this@GiftTrayViewMix.context, mShimmerUrl)
                    ?: return@launch
                withContext(Dispatchers.Main) {
                    startShimmer(bitmap)
                }
            }
        }
    }

    fun stopDynamicAvatarBorder() {
        AvatarSlots.clear(viewBinding.slotAvatarBorder)
    }

    private fun setChatRoomData() {
        // Only an explicit isGone of false shows the tray here; a null flag leaves visibility as
        // it is.
        if (statePresenter.getGiftInfo()?.isGone == false) visibility = VISIBLE
        // showNew requires the presenter to already hold gift info; a missing bean throws here.
        val trayInfo = statePresenter.getGiftInfo()!!
        mShimmerUrl = trayInfo.trayShimmerIcon

        trayInfo.apply {
            VoiceAvatarLoader.loadAvatarUrl(context, viewBinding.trayAvatar, avatarUrl)
            viewBinding.trayTitle.text = NameFormatter.format(nick)
            if (!giftUrl.isNullOrEmpty())
                OriginImageLoader.origin(context, viewBinding.trayGift, giftUrl)

            bindTrayAvatarBorder(trayInfo)

            // Channel 2 uses the taller background drawable and every other channel the low one;
            // handleTrayLayoutBg later overrides either when the bean has a nine-patch URL.
            if (trayInfo.channel == 2) {
                viewBinding.trayLayoutBg.setBackgroundResource(R.drawable.bg_gift_tray_height)
            } else {
                viewBinding.trayLayoutBg.setBackgroundResource(R.drawable.bg_gift_tray_low)
            }

            if (!iconUrl.isNullOrEmpty()) {
                ImgLoadUtil.loadIntoView(context, viewBinding.titleGiftIv, iconUrl)
                viewBinding.titleGiftIv.visibility = VISIBLE
            } else viewBinding.titleGiftIv.visibility = GONE
        }

        handleTrayLayoutBg(trayInfo.trayBackground)
        handleTrayAvatarInfo(trayInfo)
        handleSendType(trayInfo)
    }

    private fun setComboData() {
        // Unlike setChatRoomData, a missing bean simply skips the combo refresh.
        val trayInfo = statePresenter.getGiftInfo() ?: return
        mShimmerUrl = trayInfo.trayShimmerIcon
        handleTrayLayoutBg(trayInfo.trayBackground)
        handleTrayAvatarInfo(trayInfo)
        handleSendType(trayInfo)
        handleShimmer()

        val comboCount = trayInfo.count
        viewBinding.trayCount.setCount(comboCount, trayInfo.type)

        try {
            // The colour is looked up by the current combo count and defaults to white when there
            // is no entry; an unparsable colour string throws and is caught and reported, leaving
            // the previous colour in place.
            val newColor = trayInfo.countInfoMaps?.get(comboCount)?.textColor ?: "#ffffff"
            viewBinding.trayCount.setTextColor(Color.parseColor(newColor))
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReporter.instance.recordException(e)
        }
    }

    private fun showNewAnim() {
        val stateGiftInfo = statePresenter.getGiftInfo()
        visibility = if (stateGiftInfo?.isGone == true) {
            GONE
        } else {
            VISIBLE
        }
        // The count stays hidden during the slide-in and reappears when a combo animation starts.
        viewBinding.trayCount.visibility = INVISIBLE

        // In RTL the tray slides in from one screen width to the right; otherwise from one screen
        // width to the left, ending at 0 in both cases.
        mAnimator = if (isRtl) {
            ObjectAnimator.ofFloat(
                //view = target
                this, "translationX",  //属性名
                ScreenUtils.getScreenWidth().toFloat(), 0.0f
            )
        } else {
            ObjectAnimator.ofFloat(
                //view = target
                this, "translationX",  //属性名
                -ScreenUtils.getScreenWidth().toFloat(), 0.0f
            )
        }
        mAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animation.removeAllListeners()
            }
        })
        mAnimator?.interpolator = DefaultElasticInterpolator(3f, 40f, 100f)
        mAnimator?.duration = DELAY_TIME
        mAnimator?.start()
    }

    private fun showComboAnim() {
        // A running pop is cancelled so two animators never write the count's scale at once.
        if (comboValueAnimator?.isRunning == true) {
            comboValueAnimator?.cancel()
        }

        // Scales the count from 3x down to normal size over 400ms with an elastic settle.
        comboValueAnimator = ValueAnimator.ofFloat(3f, 1.0f)
        comboValueAnimator?.let { animator ->
            animator.duration = 400
            animator.interpolator = DefaultElasticInterpolator(2f, 40f, 100f)
            animator.addUpdateListener { animatedValue ->
                val value = (animatedValue.animatedValue as? Float) ?: 0.0f
                viewBinding.trayCount.scaleX = value
                viewBinding.trayCount.scaleY = value
                // With the default centre pivot, shifting by half the extra size keeps the left
                // and bottom edges fixed: at value 3 and a 40px-wide count, translationX is 40px,
                // which cancels the 40px the scale pushed the left edge out.
                viewBinding.trayCount.translationX = (viewBinding.trayCount.width * (value - 1) / 2)
                viewBinding.trayCount.translationY = -(viewBinding.trayCount.height * (value - 1) / 2)
            }
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    // Makes the count visible again after showNewAnim hid it.
                    viewBinding.trayCount.visibility = VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (animation is ValueAnimator) {
                        animation.removeAllUpdateListeners()
                    }
                    animation.removeAllListeners()
                    animation.cancel()
                }
            })
            animator.start()
        }

        // A brief 60ms fade from 0.2 to full opacity, run alongside the scale pop.
        val alphaAnim = ObjectAnimator.ofFloat(viewBinding.trayCount, "alpha", 0.2f, 1f)
        comboAlphaAnimator = alphaAnim
        alphaAnim.apply {
            duration = 60
            interpolator = DecelerateInterpolator(2f)
        }.start()
    }

    private fun startShimmer(bitmap: Bitmap) {
        val shimmerHeight = AndroidUtils.dpToPx(120)
        val margin = AndroidUtils.dpToPx(15)
        // Travel distance is 120dp plus 15dp, i.e. 135dp.
        val shimmerOutLineWidth = shimmerHeight + margin
        val moveDistance = shimmerOutLineWidth

        val shimmerView = createShimmerView(bitmap)?: return
        // RTL moves from 15dp short of the screen width to -135dp; LTR moves from 15dp to 135dp,
        // in both cases over 1000ms.
        val translateAnimator = if (isRtl) {
            ObjectAnimator.ofFloat(
                shimmerView,
                RelativeLayout.TRANSLATION_X,
                (ScreenUtils.getScreenWidth() - AndroidUtils.dpToPx(15)).toFloat(),
                -moveDistance.toFloat()
            )
        } else {
            ObjectAnimator.ofFloat(
                shimmerView,
                RelativeLayout.TRANSLATION_X,
                AndroidUtils.dpToPx(15).toFloat(),
                moveDistance.toFloat()
            )
        }
        translateAnimator.duration = 1000

        val alphaStartAnimator = ObjectAnimator.ofFloat(shimmerView, "alpha", 0f, 1f)
        alphaStartAnimator.duration = 500

        // Starts once the translation ends, so the set runs 1500ms in total: fade in over 0–500ms,
        // move over 0–1000ms, fade out over 1000–1500ms.
        val alphaOutAnimator = ObjectAnimator.ofFloat(shimmerView, "alpha", 1f, 0f)
        alphaOutAnimator.apply {
            duration = 500
            startDelay = 1000
        }

        val newShimmerAnimator = AnimatorSet()
        newShimmerAnimator.playTogether(
            translateAnimator,
            alphaStartAnimator,
            alphaOutAnimator
        )

        // Registered before start so release can cancel the set even if it has not finished.
        mShimmerAnimators.add(newShimmerAnimator)
        newShimmerAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // On end the set removes itself and its view, so repeated combos do not pile up
                // shimmer images.
                mShimmerAnimators.remove(newShimmerAnimator)
                viewBinding.trayLayoutShimmerView.removeView(shimmerView)
                animation.removeAllListeners()
                animation.cancel()
            }
        })
        newShimmerAnimator.start()
    }
}

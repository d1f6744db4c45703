/*
 * Shows one service notice banner inside a FrameLayout and removes it once its display time has
 * passed. A caller is expected to call initView to inflate the banner and look up its views, then
 * initData to store the ServiceNoticeBean, build the four animations and set margins, then
 * handleData to bind the bean and start the entry animation. From then on a main-thread Handler
 * drives the banner: the end of the entry animation posts message 0 after the retention delay,
 * message 0 plays the exit animation, the end of the exit animation posts message 1, and message 1
 * detaches the view and notifies the end listener. A top-style entry can also post message 2,
 * which loads an effect and plays it as SVGA. onDetach cancels all of this at any point.
 */
package com.live.honey.live.component.servicenotice

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.text.Layout
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.elmelin.hiui.shimmer.LightingAnimationView
import com.tortaria.svgaplayer.view.SVGAImageView
import com.live.honey.gift.effect.EffectHandlerFactory
import com.live.honey.gift.effect.EffectManager
import com.live.honey.gift.effect.EffectResourceManager
import com.live.honey.live.LiveLanguageUtil
import com.live.honey.live.LiveReport
import com.live.honey.live.bean.ServiceNoticeBean
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.util.glide.OriginImageLoader
import com.live.honey.view.RtlImageView
import com.live.honey.view.SCImageView
import com.live.honeylite.R
import appcontext.AppContextHolder
import router.ActionRouter
import app.coroutines.CoroutineErrorHandler
import app.log.LoganLogger
import ui.ContextUtils
import java.lang.ref.WeakReference
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * inRoomScene only affects one value: the top margin that initData picks when the bean has no VIP
 * decoration. That margin is 56dp inside a room and 0 elsewhere. Each instance displays the bean
 * given to initData.
 */
class ServiceNoticeHelper @JvmOverloads constructor(
    private val inRoomScene: Boolean = true
) {

    /**
     * Set by initData and read by handleData, the Handler and the click handler. A null bean makes
     * both initData and handleData return without doing anything.
     */
    private var mNoticeBean: ServiceNoticeBean? = null
    private var mServiceNoticeView: View? = null
    private var mInAnim: Animation? = null
    private var mOutAnim: Animation? = null
    private var mTopInAnim: Animation? = null
    private var mTopOutAnim: Animation? = null
    /**
     * How long the banner stays after its entry animation ends, in milliseconds. handleData
     * computes it, and it is used as the delay for message 0.
     */
    private var delayMillis: Long = 0
    /**
     * Held weakly so the helper does not keep the host layout alive. The Handler ignores every
     * message once this reference is cleared, and clicks route with its context.
     */
    private var mParentLayout: WeakReference<FrameLayout>? = null
    private var mLargeAvatar: SCImageView? = null
    private var mLargeAvatarBorder: SCImageView? = null
    private var mAvatar: SCImageView? = null
    private var mAvatarBorder: SCImageView? = null
    private var mOtherAvatarView: View? = null
    private var mOtherAvatarIv: SCImageView? = null
    private var mOtherAvatarBorder: SCImageView? = null
    private var mNickName: TextView? = null
    private var mContent: TextView? = null
    private var mLabels: TextView? = null
    private var mCenterInfoView: View? = null
    private var mGiftIv: ImageView? = null
    private var mGiftCount: TextView? = null
    private var mArrowIv: RtlImageView? = null
    private var mBackgroundView: SVGAImageView? = null
    private var mGiftView: View? = null
    private var mBtnView: LinearLayout? = null
    private var mBtnIv: ImageView? = null
    private var mBtnTextTv: TextView? = null
    private var mBtnArrowIv: RtlImageView? = null
    private var mNoticeParentView: View? = null
    private var mPowerfulNoticeView: View? = null
    private var mPowerfulNoticeBg: ImageView? = null
    private var mPowerfulNoticeDescTv: TextView? = null
    private var mTitleGiftIv: ImageView? = null
    private var mVipDecorationBgIv: ImageView? = null
    private var mVipDecorationIconIv: ImageView? = null
    private var mVipDecorationFgIv: ImageView? = null
    private var mTopCenterTitleTv: TextView? = null
    private var mLightingAnimationView: LightingAnimationView? = null
    /**
     * True from initView until onDetach. startSvgaAnim checks it, so an effect whose resource
     * becomes ready after detach is not played.
     */
    private var isShowing = false
    private var mEndListener: OnServiceNoticeEndListener? = null
    private var mNoticeView: ViewGroup? = null

    /**
     * Message 0 starts the exit animation that matches animType, where 1 means the top style.
     * Message 1 removes the banner from its parent and calls the end listener. Message 2 requests
     * the effect resource for the bean's effectId. All messages run on the main thread.
     */
    private val mHandler = Handler(Looper.getMainLooper()) { msg ->
        if (mParentLayout?.get() == null) return@Handler false
        when (msg.what) {
            0 -> {
                if (mNoticeBean != null && mNoticeBean?.animType == 1) {
                    mServiceNoticeView?.startAnimation(mTopOutAnim)
                } else {
                    mServiceNoticeView?.startAnimation(mOutAnim)
                }
            }

            1 -> {
                // The banner may already have no parent, so it is only removed when a parent
                // exists. The end listener is called either way.
                if (mServiceNoticeView?.parent != null) {
                    val parent = mServiceNoticeView?.parent as? ViewGroup
                    parent?.removeView(mServiceNoticeView)
                }
                mEndListener?.onServiceNoticeEnd(this@ServiceNoticeHelper)
            }

            2 -> verifyEffectResource(mNoticeBean?.effectId)
        }
        false
    }

    /**
     * Plays the effect started through message 2, and onDetach stops it.
     */
    private var mNoticeFullSvgaView: SVGAImageView? = null

    /**
     * Setting maxWidth asks the TextView for a new layout, so an unchanged value is skipped. This
     * matters because the caller runs inside a layout-change listener, which would fire again on
     * every new layout.
     */
    private fun applyMaxWidth(view: TextView, width: Int) {
        if (view.maxWidth == width) {
            return
        }
        view.maxWidth = width
    }

    /**
     * Returns the single-line width the whole text would need, rounded up, plus the left and right
     * compound padding. Null text gives 0, and empty text gives only the padding.
     */
    private fun desiredTextWidth(view: TextView): Int {
        val text = view.text ?: return 0
        return ceil(Layout.getDesiredWidth(text, view.paint)).toInt() + view.compoundPaddingLeft + view.compoundPaddingRight
    }

    /**
     * 昵称与标签共享中间信息区的宽度，放不下时各自约束最大宽度，昵称优先保证可读。
     */
    private fun resizeNicknameAndLabels() {
        val nickNameView = mNickName ?: return
        val labelsView = mLabels ?: return
        val labelsMarginStart = (labelsView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
        val available = (mCenterInfoView?.width ?: 0) - labelsMarginStart
        // Before the center view is laid out its width is 0, so available is not positive and
        // nothing changes until a later layout.
        if (available <= 0) return
        val nickTextWidth = desiredTextWidth(nickNameView)
        val labelsTextWidth = desiredTextWidth(labelsView)
        // When both texts fit, any earlier limit is lifted so that a new, shorter text is not left
        // clipped.
        if (nickTextWidth + labelsTextWidth <= available) {
            applyMaxWidth(nickNameView, Int.MAX_VALUE)
            applyMaxWidth(labelsView, Int.MAX_VALUE)
            return
        }
        // Example: available is 290, the nickname needs 200, the labels need 150 and minNick is
        // 120px. Then nickMax is max(120, 290 - 150) = 140, so the nickname gets 140 and the
        // labels get 150. If the labels needed 250, nickMax would be max(120, 40) = 120, and the
        // labels would get 170.
        val minNick = min(AndroidUtils.dpToPx(NICKNAME_MIN_WIDTH_DP), available)
        val nickMax = max(minNick, available - labelsTextWidth)
        val nickWidth = min(nickTextWidth, nickMax)
        applyMaxWidth(nickNameView, nickWidth)
        applyMaxWidth(labelsView, available - nickWidth)
    }

    /**
     * Widths are only known after layout, so the resize runs on every layout change of the center
     * info view rather than right away. Each call registers another listener.
     */
    private fun scheduleNicknameLabelsResize() {
        val centerInfo = mCenterInfoView ?: return
        centerInfo.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> resizeNicknameAndLabels() }
    }

    private fun handleServiceAction() {
        // Does nothing when the bean has no action. It routes with the parent layout's context,
        // which is null once that layout has been collected. It then reports the click with source
        // type 2 for the powerful display and 1 otherwise.
        val action = mNoticeBean?.action ?: return
        ActionRouter.route(mParentLayout?.get()?.context, action)
        LiveReport.serviceNoticeReport(
            "click_serverwide",
            if (mNoticeBean?.isPowerfulDisplay == true) "2" else "1",
            mNoticeBean?.src
        )
    }

    /**
     * Builds the side-sliding entry and exit animations from the application context. The end of
     * the entry animation schedules message 0 after delayMillis, which keeps the banner up for
     * that long. The end of the exit animation hides the banner and schedules message 1 one exit
     * duration later.
     */
    private fun initNormalAnim() {
        mInAnim = AnimationUtils.loadAnimation(
            AppContextHolder.context,
            R.anim.anim_service_notice_right_in
        )
        mOutAnim = AnimationUtils.loadAnimation(
            AppContextHolder.context,
            R.anim.anim_service_notice_left_out
        )

        if (mInAnim != null) {
            mInAnim?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    mServiceNoticeView?.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animation) {
                    // No message is posted if the banner view was never inflated.
                    if (mServiceNoticeView != null) {
                        mHandler.sendEmptyMessageDelayed(0, delayMillis)
                    }
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }
        if (mOutAnim != null) {
            mOutAnim?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    mServiceNoticeView?.visibility = View.GONE
                    mHandler.sendEmptyMessageDelayed(1, animation.duration)
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }
    }

    /**
     * Top-style counterpart of initNormalAnim, used when animType is 1. If loading throws, both
     * top animations stay null and no listeners are attached.
     */
    private fun initTopInOutAnim() {
        try {
            mTopInAnim = AnimationUtils.loadAnimation(
                AppContextHolder.context,
                R.anim.anim_service_notice_top_in
            )
            mTopOutAnim = AnimationUtils.loadAnimation(
                AppContextHolder.context,
                R.anim.anim_service_notice_top_out
            )
        } catch (e: Exception) {
            LoganLogger.error("ServiceNoticeHelper", "initTopInOutAnim failed", e)
            mTopInAnim = null
            mTopOutAnim = null
            return
        }

        if (mTopInAnim != null) {
            mTopInAnim?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    mServiceNoticeView?.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animation) {
                    mHandler.sendEmptyMessageDelayed(0, delayMillis)
                    // Unlike the side entry, the top entry also schedules the effect check 600 ms
                    // later when the bean has an effectId. delayMillis is at least 1000, so this
                    // check runs before the exit starts.
                    if (!TextUtils.isEmpty(mNoticeBean?.effectId)) {
                        mHandler.sendEmptyMessageDelayed(2, 600)
                    }
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }
        if (mTopOutAnim != null) {
            mTopOutAnim?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    mServiceNoticeView?.visibility = View.GONE
                    mHandler.sendEmptyMessageDelayed(1, animation.duration)
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }
    }

    /**
     * Binds the stored bean to the views and starts the entry animation. It needs initView for the
     * views and initData for the animations. Most views are shown or hidden to match the bean, but
     * the powerful block and the lighting view are only ever switched on here.
     */
    fun handleData() {
        val bean = mNoticeBean ?: return

        if (bean.isPowerfulDisplay) {
            mPowerfulNoticeView?.visibility = View.VISIBLE
            mPowerfulNoticeBg?.visibility = View.VISIBLE
            mPowerfulNoticeDescTv?.text = bean.powerfulContent
            mPowerfulNoticeBg?.setImageBitmap(bean.powerfulBackground)
            mLargeAvatar?.setImageBitmap(bean.avatar)
            if (bean.avatarBorder == null) {
                mLargeAvatarBorder?.visibility = View.GONE
            } else {
                mLargeAvatarBorder?.visibility = View.VISIBLE
                mLargeAvatarBorder?.setImageBitmap(bean.avatarBorder)
            }
        }

        // A non-empty dynamic background URL plays as SVGA with DynamicBackgroundListener.
        // Otherwise the bean's static drawable is set as the background.
        if (TextUtils.isEmpty(bean.dynamicBackgroundUrl)) {
            mBackgroundView?.background = bean.background
        } else {
            mBackgroundView?.startSVGAAnimWithListener(
                bean.dynamicBackgroundUrl,
                0,
                DynamicBackgroundListener()
            )
        }
        mAvatar?.setImageBitmap(bean.avatar)
        mNickName?.text = bean.nickname
        // A missing or unparsable color throws. The exception is printed and the nickname keeps
        // its current text color.
        try {
            mNickName?.setTextColor(Color.parseColor(bean.nicknameColor))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mContent?.text = bean.content
        mLabels?.text = bean.labels
        // The nickname and the labels compete for width, so the resize is hooked up only after
        // both texts are set.
        scheduleNicknameLabelsResize()

        if (bean.avatarBorder == null) {
            mAvatarBorder?.visibility = View.GONE
        } else {
            mAvatarBorder?.visibility = View.VISIBLE
            mAvatarBorder?.setImageBitmap(bean.avatarBorder)
        }
        if (bean.otherAvatar != null) {
            mOtherAvatarView?.visibility = View.VISIBLE
            mOtherAvatarIv?.setImageBitmap(bean.otherAvatar)
            if (bean.otherAvatarBorder == null) {
                mOtherAvatarBorder?.visibility = View.GONE
            } else {
                mOtherAvatarBorder?.visibility = View.VISIBLE
                mOtherAvatarBorder?.setImageBitmap(bean.otherAvatarBorder)
            }
        } else {
            mOtherAvatarView?.visibility = View.GONE
        }
        if (bean.icon == null) {
            mGiftIv?.visibility = View.GONE
        } else {
            mGiftIv?.visibility = View.VISIBLE
            mGiftIv?.setImageBitmap(bean.icon)
        }
        if (TextUtils.isEmpty(bean.countText)) {
            mGiftCount?.visibility = View.GONE
        } else {
            mGiftCount?.visibility = View.VISIBLE
            mGiftCount?.text = bean.countText
        }
        // The arrow appears only when there is neither a gift icon nor a count text, for example
        // when icon is null and countText is empty.
        if (bean.icon != null || !TextUtils.isEmpty(bean.countText)) {
            mArrowIv?.visibility = View.GONE
        } else {
            mArrowIv?.visibility = View.VISIBLE
        }

        val buttonBean = bean.buttonInfo
        // A button with non-empty text takes the place of the gift area. Without one, the button
        // hides and the gift area is shown again.
        if (buttonBean != null && !TextUtils.isEmpty(buttonBean.btnText)) {
            mBtnView?.visibility = View.VISIBLE
            mGiftView?.visibility = View.GONE

            if (!TextUtils.isEmpty(buttonBean.btnIcon)) {
                mBtnIv?.visibility = View.VISIBLE
                ImgLoadUtil.loadIntoView(mBtnIv?.context, mBtnIv, buttonBean.btnIcon)
            } else {
                mBtnIv?.visibility = View.GONE
            }

            // The text color falls back to #fe3666 both when the bean leaves it empty and when
            // parseColor rejects it. The same color also tints the button arrow.
            var textColor = "#fe3666"
            if (!TextUtils.isEmpty(buttonBean.btnTextColor)) {
                textColor = buttonBean.btnTextColor
            }
            val btnTextColor = try {
                Color.parseColor(textColor)
            } catch (e: Exception) {
                Color.parseColor("#fe3666")
            }
            mBtnTextTv?.setTextColor(btnTextColor)
            mBtnTextTv?.text =
                LiveLanguageUtil.getLanguageDataWithDefault(buttonBean.btnText)
            mBtnArrowIv?.setColorFilter(btnTextColor)

            // The background color follows the same fallback rule, using white. It is drawn as a
            // rectangle with a 20dp corner radius.
            var backgroundColor = "#ffffff"
            if (!TextUtils.isEmpty(buttonBean.btnColor)) {
                backgroundColor = buttonBean.btnColor
            }
            val btnBgColor = try {
                Color.parseColor(backgroundColor)
            } catch (e: Exception) {
                Color.parseColor("#ffffff")
            }
            val gd = GradientDrawable().apply {
                setColor(btnBgColor)
                shape = GradientDrawable.RECTANGLE
                cornerRadius = AndroidUtils.dpToPx(20).toFloat()
            }
            mBtnView?.background = gd
        } else {
            mBtnView?.visibility = View.GONE
            mGiftView?.visibility = View.VISIBLE
        }

        // The VIP icon shows when it exists, and the VIP background shows when either the
        // background or the icon exists. The foreground's visibility follows the background
        // bitmap, not the foreground bitmap.
        val vipDecorationIcon = bean.vipDecorationIcon
        mVipDecorationIconIv?.setImageBitmap(vipDecorationIcon)
        mVipDecorationIconIv?.setVisibility(if (vipDecorationIcon != null) View.VISIBLE else View.GONE)

        val vipDecorationBg = bean.vipDecorationBackground
        mVipDecorationBgIv?.run {
            setImageBitmap(vipDecorationBg)
            visibility = if (vipDecorationBg == null && vipDecorationIcon == null) View.GONE else View.VISIBLE
        }

        val vipDecorationForeground = bean.vipDecorationForeground
        mVipDecorationFgIv?.setImageBitmap(vipDecorationForeground)
        mVipDecorationFgIv?.setVisibility(if (vipDecorationBg != null) View.VISIBLE else View.GONE)

        // A retention time below 1000 ms is treated as unset and becomes 5000 ms. For example, 800
        // gives 5000, while 3000 stays 3000.
        delayMillis = if (bean.retentionTime < 1000) 5000 else bean.retentionTime.toLong()
        // animType 1 picks the top animations and any other value picks the side ones. Message 0
        // applies the same rule when choosing the exit animation.
        if (bean.animType == 1) {
            mServiceNoticeView?.startAnimation(mTopInAnim)
        } else {
            mServiceNoticeView?.startAnimation(mInAnim)
        }
        if (!TextUtils.isEmpty(bean.iconUrl)) {
            OriginImageLoader.origin(mTitleGiftIv?.context, mTitleGiftIv, bean.iconUrl)
            mTitleGiftIv?.visibility = View.VISIBLE
        } else {
            mTitleGiftIv?.visibility = View.GONE
        }
        if (bean.isBrushing) {
            mLightingAnimationView?.visibility = View.VISIBLE
        }
        // The title goes through LiveLanguageUtil.getLanguageData. It is hidden when either the
        // raw value or the converted result is empty.
        if (TextUtils.isEmpty(bean.topCenterContent)) {
            mTopCenterTitleTv?.visibility = View.GONE
        } else {
            val centerContent =
                LiveLanguageUtil.getLanguageData(bean.topCenterContent)
            if (!TextUtils.isEmpty(centerContent)) {
                mTopCenterTitleTv?.visibility = View.VISIBLE
                mTopCenterTitleTv?.text = centerContent
            } else {
                mTopCenterTitleTv?.visibility = View.GONE
            }
        }
    }

    /**
     * Stores the bean, builds all four animations and adjusts the margins. It reads the inflated
     * views, so initView must run first. A null bean stops before any animation is built.
     */
    fun initData(serviceNoticeBean: ServiceNoticeBean?) {
        mNoticeBean = serviceNoticeBean
        if (mNoticeBean == null) return
        initNormalAnim()
        initTopInOutAnim()
        val flLayout = mServiceNoticeView?.findViewById<View>(R.id.fl_layout)
        val noticeParams = mNoticeParentView?.layoutParams as? ViewGroup.MarginLayoutParams
        val powerfulParams =
            mPowerfulNoticeView?.layoutParams as? RelativeLayout.LayoutParams
        // With VIP decoration the banner sits tighter: 0 top margin and 5dp side margins, and the
        // notice view is pulled up by 15dp. The center info and fl_layout are brought to the front
        // so they draw above the decoration layers.
        if (mNoticeBean?.vipDecorationBackground != null || mNoticeBean?.vipDecorationIcon != null) {
            noticeParams?.topMargin = AndroidUtils.dpToPx(0)
            noticeParams?.leftMargin = AndroidUtils.dpToPx(5)
            noticeParams?.rightMargin = AndroidUtils.dpToPx(5)
            mNoticeView?.bringChildToFront(mCenterInfoView)
            mNoticeView?.bringChildToFront(flLayout)
            val bgParams = mNoticeView?.layoutParams as? RelativeLayout.LayoutParams
            bgParams?.topMargin = AndroidUtils.dpToPx(-15)
            if (bgParams != null) {
                mNoticeView?.layoutParams = bgParams
            }

            powerfulParams?.topMargin = 0
        } else {
            // Without decoration, the top margin is 56dp in a room scene and 0 elsewhere. The side
            // margins are 10dp, and the powerful view gets 10dp above it.
            noticeParams?.topMargin = if (inRoomScene) AndroidUtils.dpToPx(56) else 0
            noticeParams?.leftMargin = AndroidUtils.dpToPx(10)
            noticeParams?.rightMargin = AndroidUtils.dpToPx(10)
            powerfulParams?.topMargin = AndroidUtils.dpToPx(10)
        }
        // The params are assigned back so that the views pick up the edited margins.
        if (powerfulParams != null) {
            mPowerfulNoticeView?.layoutParams = powerfulParams
        }
        if (noticeParams != null) {
            mNoticeParentView?.layoutParams = noticeParams
        }
    }

    /**
     * Inflates the banner without attaching it, keeps a weak reference to the host and caches
     * every child view used later. It returns the root with MATCH_PARENT by WRAP_CONTENT
     * RelativeLayout params. This method does not add the root to any parent.
     */
    fun initView(parentLayout: FrameLayout): View? {
        mParentLayout = WeakReference<FrameLayout>(parentLayout)
        mServiceNoticeView = View.inflate(
            parentLayout.context, R.layout.layout_service_notice, null
        )
        mNoticeParentView = mServiceNoticeView?.findViewById(R.id.service_notice_parent_view)
        mGiftView = mServiceNoticeView?.findViewById(R.id.gift_view)
        mBtnView = mServiceNoticeView?.findViewById(R.id.btn_view)
        mNoticeView = mServiceNoticeView?.findViewById(R.id.normal_notice_view)
        mAvatar = mServiceNoticeView?.findViewById(R.id.iv_avatar)
        mAvatarBorder = mServiceNoticeView?.findViewById(R.id.iv_avatar_border)
        mOtherAvatarView = mServiceNoticeView?.findViewById(R.id.other_avatar_view)
        mOtherAvatarIv = mServiceNoticeView?.findViewById(R.id.other_avatar_iv)
        mOtherAvatarBorder = mServiceNoticeView?.findViewById(R.id.other_avatar_border)
        mBackgroundView = mServiceNoticeView?.findViewById(R.id.background_view)
        mNickName = mServiceNoticeView?.findViewById(R.id.tv_nickname)
        mContent = mServiceNoticeView?.findViewById(R.id.tv_content)
        mLabels = mServiceNoticeView?.findViewById(R.id.labels_view)
        mCenterInfoView = mServiceNoticeView?.findViewById(R.id.layout_center_info)
        mGiftIv = mServiceNoticeView?.findViewById(R.id.iv_gift)
        mGiftCount = mServiceNoticeView?.findViewById(R.id.tv_gift_count)
        mArrowIv = mServiceNoticeView?.findViewById(R.id.iv_arrow)
        mBtnIv = mServiceNoticeView?.findViewById(R.id.btn_iv)
        mBtnTextTv = mServiceNoticeView?.findViewById(R.id.btn_text_tv)
        mBtnArrowIv = mServiceNoticeView?.findViewById(R.id.btn_arrow_iv)
        mTitleGiftIv = mServiceNoticeView?.findViewById(R.id.title_gift_iv)
        mPowerfulNoticeBg = mServiceNoticeView?.findViewById(R.id.powerful_notice_bg)
        mPowerfulNoticeView = mServiceNoticeView?.findViewById(R.id.powerful_notice_view)
        mLargeAvatar = mServiceNoticeView?.findViewById(R.id.large_avatar_iv)
        mLargeAvatarBorder = mServiceNoticeView?.findViewById(R.id.large_avatar_border)
        mPowerfulNoticeDescTv = mServiceNoticeView?.findViewById(R.id.powerful_notice_desc_tv)
        mVipDecorationBgIv = mServiceNoticeView?.findViewById(R.id.vip_decoration_background)
        mVipDecorationIconIv = mServiceNoticeView?.findViewById(R.id.vip_decoration_icon)
        mVipDecorationFgIv = mServiceNoticeView?.findViewById(R.id.vip_decoration_foreground)
        mTopCenterTitleTv = mServiceNoticeView?.findViewById(R.id.top_center_title_tv)
        mNoticeFullSvgaView = mServiceNoticeView?.findViewById(R.id.notice_full_svga_view)
        mLightingAnimationView = mServiceNoticeView?.findViewById(R.id.light_anim_view)

        mContent?.apply {
            // The content scrolls as a marquee without end, using a limit of -1. TextView only
            // runs a marquee on single-line text that is selected, hence setSingleLine and
            // isSelected.
            marqueeRepeatLimit = -1
            isFocusable = true
            ellipsize = TextUtils.TruncateAt.MARQUEE
            setSingleLine()
            setFocusableInTouchMode(true)
            setHorizontallyScrolling(true)
            isSelected = true
        }
        val layoutParam = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        mServiceNoticeView?.layoutParams = layoutParam
        // Both the normal layout and the powerful layout send clicks through handleServiceAction.
        mNoticeView?.setOnClickListener { handleServiceAction() }
        mPowerfulNoticeView?.setOnClickListener { handleServiceAction() }
        isShowing = true
        return mServiceNoticeView
    }

    /**
     * Stops everything at once. It clears isShowing and cancels and unhooks all animations, so no
     * end callback can post new messages. It then stops the SVGA and lighting playback, removes
     * the banner and drops pending messages. The end listener is cleared without being called.
     */
    fun onDetach() {
        isShowing = false

        if (mInAnim != null) {
            mInAnim!!.cancel()
            mInAnim!!.setAnimationListener(null)
            mInAnim = null
        }
        if (mOutAnim != null) {
            mOutAnim!!.cancel()
            mOutAnim!!.setAnimationListener(null)
            mOutAnim = null
        }
        if (mTopInAnim != null) {
            mTopInAnim!!.cancel()
            mTopInAnim!!.setAnimationListener(null)
            mTopInAnim = null
        }
        if (mTopOutAnim != null) {
            mTopOutAnim!!.cancel()
            mTopOutAnim!!.setAnimationListener(null)
            mTopOutAnim = null
        }

        mNoticeFullSvgaView?.stopAnimCompletely()
        mBackgroundView?.stopAnimCompletely()
        mLightingAnimationView?.stopAnimation()
        if (mServiceNoticeView?.parent != null) {
            val parent = mServiceNoticeView?.parent as? ViewGroup
            parent?.removeView(mServiceNoticeView)
        }
        mHandler.removeCallbacksAndMessages(null)

        mEndListener = null
    }

    /**
     * Called from message 1 after the banner has been removed from its parent, with this helper as
     * the argument.
     */
    interface OnServiceNoticeEndListener {
        fun onServiceNoticeEnd(helper: ServiceNoticeHelper?)
    }

    fun setEndListener(listener: OnServiceNoticeEndListener?) {
        mEndListener = listener
    }

    /**
     * Plays the effect only if the svga handler reports it as available and the banner is still
     * showing. The local file path goes into a JSON object under templateUrl. Playback starts in a
     * coroutine on the owning lifecycle's scope when one is found, and otherwise in a new
     * main-dispatcher scope.
     */
    private fun startSvgaAnim(effectId: String?) {
        val handler = EffectHandlerFactory.getHandler("svga")
        if (handler.checkAvailable(effectId, false, -1)) {
            if (!isShowing) return
            var jsonObject: JSONObject? = null
            try {
                jsonObject = JSONObject()
                val entity = EffectManager.getInstance().getEffect(effectId)
                val path = handler.getLocalPath(entity)
                jsonObject.put("templateUrl", path)
            } catch (e: JSONException) {
                LoganLogger.error("ServiceNoticeHelper", "startSVGAAnim", e)
            }
            if (jsonObject == null) return

            val ctx = mNoticeFullSvgaView?.context ?: return
            val block: suspend CoroutineScope.() -> Unit = {
                mNoticeFullSvgaView?.visibility = View.VISIBLE
                mNoticeFullSvgaView?.startSVGAAnimWithJson(
                    jsonObject.toString(), 1, null, SvgaAnimCallback(this@ServiceNoticeHelper)
                )
            }
            // 优先在页面生命周期作用域内执行，取不到时退回主线程作用域
            val lifecycleScope = ContextUtils.findLifecycleOwner(ctx)?.lifecycleScope
            if (lifecycleScope != null) {
                lifecycleScope.launch(CoroutineErrorHandler(-1, ""), block = block)
            } else {
                CoroutineScope(Dispatchers.Main).launch(block = block)
            }
        }
    }

    /**
     * Reached through message 2. Only a ready result of type svga starts playback, and a failure
     * is ignored, so the banner carries on without an effect.
     */
    private fun verifyEffectResource(effectId: String?) {
        EffectResourceManager.requestEffectInfo(
            effectId,
            object : EffectResourceManager.EffectResourceListener {
                override fun onReady(type: String?) {
                    if ("svga" == type) {
                        startSvgaAnim(effectId)
                    }
                }

                override fun onFail() {}
            })
    }

    companion object {
        /** 允许昵称占用的最小宽度（dp）。 */
        private const val NICKNAME_MIN_WIDTH_DP = 40
    }
}

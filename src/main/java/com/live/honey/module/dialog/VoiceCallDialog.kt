/*
 * Shows a 295×488 dp, non-cancelable invitation to voice-call the user in callData, filling label,
 * avatar, photo, price and a status row, and running rotation, SVGA and ringtone effects.
 * setupViews sizes the card, binds the data, reports the popup and starts a countdown whose finish
 * closes the dialog. Tapping the call button first requests pre-call data, lets VoiceCallManager
 * show a first-call reminder, and only then places the call, which opens VoiceCallingActivity on
 * success. onDestroyView stops the animations and timer, reports the dismissal and releases the
 * media player unless a call dialog is still showing.
 */
package com.live.honey.module.dialog

import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.content.res.AppCompatResources
import com.elmelin.hiui.dialog.fragment.DialogDismissListener
import com.live.honey.bean.call.CallResult
import com.live.honey.bean.call.MemberVoiceCallPreBean
import com.live.honey.bean.call.VoiceCallParams
import com.live.honey.bean.im.alert.VoiceCallData
import com.live.honey.module.main.MainActivity
import com.live.honey.module.message.ChatTracker
import com.live.honey.module.voice.VoiceCallEngine
import com.live.honey.module.voice.VoiceCallManager
import com.live.honey.module.voice.VoiceCallStatReporter
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.module.voice.views.VoiceCallingActivity
import com.live.honey.util.DrawableUtils
import com.live.honey.util.MediaPlayerUtil
import com.live.honey.util.dpToPx
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.util.glide.UserImageLoader
import ui.LayoutDirectionHelper
import com.live.honey.util.timer.CountDownTimer2
import com.live.honey.util.AndroidUtils
import com.live.honey.view.ViewBindingFragment
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.util.utilcode.util.ActivityUtils
import com.welvavik.core.util.utilcode.util.ThreadUtils
import app.ui.binding.VoiceCallDialogBinding as DialogVoiceCallLayoutBinding
import formatter.NameFormatter
import task.CallReportTask
import java.util.Locale

class VoiceCallDialog : ViewBindingFragment<DialogVoiceCallLayoutBinding>(DialogVoiceCallLayoutBinding::inflate),
    View.OnClickListener {
    /**
     * Read by initData at setup and by the call and report paths later; when null, all data
     * binding is skipped but the rotation still starts.
     */
    var callData: VoiceCallData? = null

    /**
     * Held so onDestroyView can cancel the infinite animation, since clearAnimation on the view
     * does not stop an ObjectAnimator.
     */
    private var rotationAnimator: ObjectAnimator? = null

    /**
     * Places the call once the pre-call step allows it; requestCall gets this dialog, the callee
     * uid, a source tag and the success, error and dismiss callbacks.
     */
    private fun placeCall() {
        val uid = callData?.user?.uid
        // A priceType of 1 maps to "callPage"; 0, any other value or null maps to "callPageFree".
        VoiceCallManager.requestCall(
            this,
            uid,
            if (callData?.priceType == 1) "callPage" else "callPageFree",
            1,
            object : ApiCallback<CallResult>() {
                override fun onSuccess(code: Int, data: CallResult?) {
                    super.onSuccess(code, data)
                    // 页面仍存活时才进入通话界面
                    if (ActivityUtils.isActivityAlive(this@VoiceCallDialog.activity)) {
                        // Built only while the host activity is alive; otherwise the call screen
                        // is skipped but the success report and dismiss below still run.
                        val callParams = VoiceCallParams().apply { // 通话参数
                            src = "answerApi"
                            callId = data?.callId
                            remoteId = uid
                            isCaller = true // 拨号者：发起者
                            serverTimeStamp = data?.serverTimeStamp
                            isAutoAnswer = false
                            isCalling = false
                            voiceCallType = 2
                        }
                        VoiceCallingActivity.start(this@VoiceCallDialog.activity, callData?.user, callParams)
                    }
                    // Runs whether or not the calling screen opened, so a successful request
                    // always closes the dialog.
                    VoiceCallStatReporter.clickCallSuccess(callData?.priceType, 5)
                    dismiss()
                }

                override fun onError(code: Int, message: String?) {
                    super.onError(code, message)
                    // On failure the dialog stays open, so the user can tap call again.
                    VoiceCallStatReporter.clickCallFailed(code, callData?.user?.userIdentity)
                }
            },
            onDismiss = object : DialogDismissListener {
                // Passed to requestCall so the manager can close this dialog through its
                // onDismiss.
                override fun onDismiss() {
                    this@VoiceCallDialog.dismiss()
                }
            })
    }

    /**
     * 启动旋转动画
     */
    private fun startRotation() {
        // Ends at 359 rather than 360 so the restart at 0 does not repeat the same angle; one turn
        // takes 2.5 s, repeated forever at constant speed.
        rotationAnimator = ObjectAnimator.ofFloat(mViewBinding.animImg, "rotation", 0f, 359f).apply {
            duration = 2500L // 完整旋转一圈的时间
            repeatCount = ObjectAnimator.INFINITE // 无限循环
            repeatMode = ObjectAnimator.RESTART // 重新开始
            interpolator = LinearInterpolator() // 匀速旋转
            start()
        }
    }

    private fun initData() {
        callData?.let {
            // 语音通话标签
            val voiceCallLabel = it.label
            if (voiceCallLabel != null) {
                mViewBinding.voiceCallTagView.visibility = View.VISIBLE
                // Defaults used when the label has no colors or one of them fails to parse.
                var colorArray = intArrayOf(
                    AndroidUtils.getColor(R.color.color_fec529),
                    AndroidUtils.getColor(R.color.color_fd0294),
                )
                try {
                    // colorArray is replaced only after every string parses, so a list such as
                    // ["#FEC529", "xyz"] throws on the second entry and keeps both defaults rather
                    // than a partial array.
                    voiceCallLabel.colors?.let { colorList ->
                        colorArray = colorList.map { color ->
                            Color.parseColor(color)
                        }.toIntArray()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Flips the gradient so the first color sits on the leading edge in right-to-left
                // layouts.
                val real = if (LayoutDirectionHelper.isRtl(requireContext())) { // 是否是RTL
                    GradientDrawable.Orientation.RIGHT_LEFT
                } else {
                    GradientDrawable.Orientation.LEFT_RIGHT
                }
                // The same 10 dp radius rounds all four corners.
                val radius = 10.dpToPx().toFloat()
                val bgDrawable =
                    DrawableUtils.createGradientOriented(colorArray, real, radius, radius, radius, radius)
                mViewBinding.voiceCallTagView.background = bgDrawable
                mViewBinding.voiceCallTagTxt.text = voiceCallLabel.title
                ImgLoadUtil.loadIntoViewNone(this@VoiceCallDialog, mViewBinding.voiceCallTagImg, voiceCallLabel.icon)
            } else {
                mViewBinding.voiceCallTagView.visibility = View.GONE
            }

            it.user?.let { user ->
                mViewBinding.nameAndAgeTxt.text = (NameFormatter.formatterName(user.name)) + " " + user.age
                VoiceAvatarLoader.loadAvatarUrl(
                    this@VoiceCallDialog,
                    mViewBinding.avatarImg,
                    user.avatar
                )
            }

            // 相册封面/视频封面
            mViewBinding.photoImg.let { image ->
                UserImageLoader.albumCover(this, image, it.photo, 15.dpToPx())
            }

            // 展示价格
            mViewBinding.priceTxt.text = it.price?.text

            // 通用初始化
            mViewBinding.statusView.visibility = View.VISIBLE
            // Resets the row to its defaults before the status branch, since status 3 hides the
            // price views and animates statusImg with SVGA.
            mViewBinding.priceTxt.visibility = View.VISIBLE
            mViewBinding.priceImg.visibility = View.VISIBLE
            mViewBinding.statusImg.clearAnimation()
            mViewBinding.statusImg.stopAnimation()
            // 免费通话
            val isFreePrice = it.priceType == 0
            if (isFreePrice) {
                mViewBinding.payTagTxt.visibility = View.GONE
                mViewBinding.freeTagTxt.visibility = View.VISIBLE
            } else {
                mViewBinding.payTagTxt.visibility = View.VISIBLE
                mViewBinding.freeTagTxt.visibility = View.GONE
            }

            // Statuses 0 to 4 each set an icon and text; 1 and 4 also start the green ripple on
            // the call button, and any other value hides the whole status row.
            when (it.status) {
                0 -> { // 最近活跃
                    mViewBinding.statusImg.visibility = View.VISIBLE
                    mViewBinding.statusImg.setImageDrawable(context?.let { ctx ->
                        AppCompatResources.getDrawable(ctx, R.drawable.icon_16_pt_card_online)
                    })
                    mViewBinding.statusTxt.text = AndroidUtils.getString(R.string.text_recent_active)
                }

                1 -> { // 在线
                    mViewBinding.statusImg.visibility = View.VISIBLE
                    mViewBinding.statusImg.setImageDrawable(context?.let { ctx ->
                        AppCompatResources.getDrawable(ctx, R.drawable.icon_16_pt_card_online)
                    })
                    mViewBinding.statusTxt.text = AndroidUtils.getString(R.string.title_online_user)
                    mViewBinding.voiceCallBtnSvga.visibility = View.VISIBLE
                    mViewBinding.voiceCallBtnSvga.startSVGAAnim("voice_call_rec_green_ripple.svga", 0)
                }

                2 -> { // 忙碌中
                    mViewBinding.statusImg.visibility = View.VISIBLE
                    mViewBinding.statusImg.setImageDrawable(context?.let { ctx ->
                        AppCompatResources.getDrawable(ctx, R.drawable.icon_16_pt_card_busy)
                    })
                    mViewBinding.statusTxt.text = AndroidUtils.getString(R.string.text_busy)
                }

                3 -> { // 语聊中
                    mViewBinding.priceTxt.visibility = View.INVISIBLE
                    mViewBinding.priceImg.visibility = View.INVISIBLE
                    mViewBinding.statusImg.visibility = View.VISIBLE
                    mViewBinding.statusImg.startSVGAAnim("voice_call_list_room_online.svga", 0)
                    mViewBinding.statusTxt.text = AndroidUtils.getString(R.string.text_party_room_friends_statue)
                }

                4 -> { // 接通率
                    mViewBinding.statusImg.visibility = View.VISIBLE
                    mViewBinding.statusImg.setImageDrawable(context?.let { ctx ->
                        AppCompatResources.getDrawable(ctx, R.drawable.icon_16_pt_card_call)
                    })
                    // Always shows "100%": the %% escape emits one percent sign after the fixed
                    // 100.
                    val callRateText = String.format(Locale.ENGLISH, "%d%%", 100)
                    mViewBinding.statusTxt.text = callRateText
                    mViewBinding.voiceCallBtnSvga.visibility = View.VISIBLE
                    mViewBinding.voiceCallBtnSvga.startSVGAAnim("voice_call_rec_green_ripple.svga", 0)
                }

                else -> {
                    // 未知，不可见
                    mViewBinding.statusView.visibility = View.GONE
                }
            }

            // These decorative SVGA loops start for any non-null callData; onDestroyView stops all
            // three.
            mViewBinding.voiceCallLightLeft.startSVGAAnim("voice_call_light.svga", 0)
            mViewBinding.voiceCallLightRight.startSVGAAnim("voice_call_light.svga", 0)
            mViewBinding.voiceCallPhone.startSVGAAnim("voice_call_dialog_green.svga", 0)
            mViewBinding.freeTagTxt.visibility = if (isFreePrice) View.VISIBLE else View.GONE
        }

        // Outside the let, so the rotation runs even when callData is null.
        startRotation()
    }

    override fun layoutId(): Int = R.layout.dialog_voice_call_layout

    override fun getWidthAndHeight(): IntArray {
        // 通过dp转像素方式设置
        val width = 295.dpToPx()
        // The window is 488 dp tall, while updateLayoutSize makes the inner card 420 dp; both are
        // 295 dp wide.
        val height = 488.dpToPx()
        // 返回值顺序为[width, height]
        return intArrayOf(width, height)
    }

    fun updateLayoutSize() {
        mViewBinding.voiceCallView.radius = 16.dpToPx().toFloat()
        // Returns early when there are no layoutParams, keeping only the 16 dp corner radius.
        val layoutParams = mViewBinding.voiceCallView.layoutParams ?: return
        layoutParams.width = 295.dpToPx()
        layoutParams.height = 420.dpToPx()
        mViewBinding.voiceCallView.layoutParams = layoutParams
    }

    override fun getDim(): Float {
        // 返回遮罩透明度
        return 0.6f
    }

    override fun getCancelable(): Boolean {
        // 是否可以点击外部取消
        return false
    }

    override fun onDestroyView() {
        // The view animations are stopped before super.onDestroyView, while the binding's views
        // are still used.
        mViewBinding.animImg.clearAnimation()
        mViewBinding.voiceCallLightLeft.stopAnimation()
        mViewBinding.voiceCallLightRight.stopAnimation()
        mViewBinding.voiceCallPhone.stopAnimation()
        super.onDestroyView()
        // Cancelling ends the infinite rotation; the reference is dropped so a later setup creates
        // a fresh animator.
        rotationAnimator?.cancel()
        rotationAnimator = null

        // 停止定时器
        countDownTimer.cancel()
        countDownTimer.release()

        // 上报弹窗消失
        val userId = callData?.user?.uid
        // Reports the dismissal with the callee uid, which may be null.
        CallReportTask(userId, "1").execute(null)
        // Leaves the ringtone playing while VoiceCallManager reports a call dialog still showing.
        if (VoiceCallManager.isDialogShowing().not()) {
            MediaPlayerUtil.release("VoiceCallDialog:onDestroyView")
        }
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        mViewBinding.closeImg.setOnClickListener(this)
        mViewBinding.voiceCallBtn.setOnClickListener(this)
        // Resizing runs before initData; both use the binding created in super.setupViews.
        updateLayoutSize()
        initData()
        // The popup source is 2 when MainActivity is on top and 1 otherwise.
        ChatTracker.trackCallPopup(if (isMainActivityTop()) 2 else 1)
        // 播放倒计时
        if (countDownTimer.isCancelled) {
            countDownTimer.start()
        }
        // 播放铃声
        ThreadUtils.sleep(110L)
        // Read after a 110 ms sleep on the calling thread.
        val topActivity = ActivityUtils.getTopActivity()
        if (ActivityUtils.isActivityAlive(topActivity)) {
            // The ringtone plays only when the live top activity is MainActivity; with any other
            // top activity the dialog shows silently.
            if (topActivity is MainActivity) {
                // Only one of the two checks has to pass: an idle engine or no call dialog
                // showing.
                if (VoiceCallEngine.isBusy().not() || VoiceCallManager.isDialogShowing().not()) {
                    MediaPlayerUtil.play("sound_call.mp3", true, "VoiceCallDialog:onViewCreated")
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.closeIv -> {
                dismiss()
            }

            R.id.voiceCallBtn -> {
                // The call itself is placed only after the pre-call request succeeds and the
                // reminder step hands control back.
                startPreCall()
            }
        }
    }

    /**
     * Supplies the 2/1 tracking source used in setupViews and startPreCall.
     */
    fun isMainActivityTop(): Boolean {
        val topActivity = ActivityUtils.getTopActivity()
        return topActivity is MainActivity
    }

    fun startPreCall() {
        val priceType = callData?.priceType
        // Same 2/1 source rule as the popup report in setupViews.
        val src = if (isMainActivityTop()) {
            2
        } else {
            1
        }
        ChatTracker.trackCallPopupRing(priceType, src)
        val userId = callData?.user?.uid
        val role = callData?.user?.userIdentity ?: 0
        VoiceCallManager.requestMemberCallPre(this, targetType = userId,
            callback = object : ApiCallback<MemberVoiceCallPreBean>() {
                override fun onSuccess(code: Int, data: MemberVoiceCallPreBean?) {
                    super.onSuccess(code, data)
                    // The response can arrive after the dialog is removed, and
                    // childFragmentManager throws on an unattached fragment, so the callback stops
                    // here.
                    if (isAdded.not()) {
                        return@onSuccess
                    }
                    // The third argument is true only for priceType 1; placeCall runs only from
                    // the lambda the manager invokes.
                    VoiceCallManager.checkFirstCallRemind(data, childFragmentManager, callData?.priceType == 1, 1) {
                        placeCall()
                    }
                }

                // Errors leave the dialog open and take no further action here.
                override fun onError(code: Int, message: String?) {
                    super.onError(code, message)
                }
            })
    }

    /**
     * Created with the fragment, so it already exists when setupViews starts it.
     */
    private val countDownTimer = object : CountDownTimer2(1000L, 10 * 1000L) {
        override fun onTick(millisUntilFinished: Long, intervalMillisLeft: Long) {
            // Shows whole seconds left, rounded down by integer division: 7600 ms gives 7.
            mViewBinding.countdownTxt.text = String.format(
                Locale.ENGLISH,
                AndroidUtils.getString(R.string.text_dialog_dismiss_tips),
                intervalMillisLeft / 1000
            )
        }

        override fun onFinish() {
            // onFinish can fire after the fragment is removed, so it dismisses only while the
            // fragment is still added.
            if (isAdded) {
                dismiss()// 自动关闭
            }
        }
    }
}

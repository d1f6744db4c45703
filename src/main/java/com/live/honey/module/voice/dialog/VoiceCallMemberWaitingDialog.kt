/*
 * Runs a full-screen voice-match waiting screen that plays a sound and an animation, counts down
 * 60 seconds and listens on the event bus for a matched call. setupViews registers for events,
 * wires the bottom controls, starts the dots loop and starts the countdown. On timeout, onFinish
 * swaps to the empty-result view, and the continue button swaps back and calls startCountdown
 * again. A CallEvent of type 7 leads to a server check and then a call started through
 * VoiceCallEngine. onDestroyView releases the player, timer, handler, event bus registration and
 * suspend flag, and reports how long the wait lasted and why it ended.
 */
package com.live.honey.module.voice.dialog

import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.welroro.WelroRoManager
import app.coroutines.CoroutineErrorHandler
import app.log.LoganLogger
import org.greenrobot.eventbus.Subscribe
import eventbus.EventBusHelper
import call.link.ConnectionUtil
import com.live.honey.bean.ModuleData
import com.live.honey.bean.call.CallCheckInfo
import com.live.honey.bean.call.VoiceCallParams
import app.ui.binding.VoiceCallMemberWaitingBinding as DialogVoiceCallMemberWaitingBinding
import com.live.honey.live.component.voiceConnection.media.ConnectManager
import com.live.honey.module.voice.VoiceCallEngine
import com.live.honey.module.voice.VoiceCallManager
import com.live.honey.module.voice.VoiceCallStatReporter
import com.live.honey.util.AndroidUtils
import com.live.honey.util.MediaPlayerUtil
import com.live.honey.util.timer.CountDownTimer2
import com.live.honey.view.ViewBindingFragment
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.toast.Toaster
import callevent.CallEvent
import callevent.CallWaitingDismissEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.ThreadMode
import androidx.core.content.ContextCompat
import web.bridge.WeakHandler

class VoiceCallMemberWaitingDialog() : ViewBindingFragment<DialogVoiceCallMemberWaitingBinding>(DialogVoiceCallMemberWaitingBinding::inflate), View.OnClickListener {
    companion object {
        /**
         * The data is stored on the new instance before show, so the fields are already set when
         * setupViews calls initData.
         */
        fun show(activity: FragmentActivity?, moduleData: ModuleData?, hintText: String?, svgaFileName: String?, matchSource: Int) {
            val dialog = VoiceCallMemberWaitingDialog()
            dialog.setDialogData(moduleData, hintText, svgaFileName, matchSource)
            dialog.show(activity)
        }
    }

    private var dotsHandler: DotsHandler? = null
    private var hintText: String? = null
    private var svgaFileName: String? = null
    private var moduleData: ModuleData? = null
    /**
     * Set on timeout and cleared by the continue button; while true, onEventCalling drops every
     * call event.
     */
    private var matchEnded: Boolean = false
    private var startTime: Long = 0L
    /**
     * Reported by onDestroyView; onFinish sets it to "timeout" and a successful call check sets it
     * to "suc".
     */
    private var endReason: String = "userended"
    /**
     * Set when a call check begins and not cleared anywhere here; while true, onDestroyView leaves
     * the audio state untouched.
     */
    private var checkingCall: Boolean = false
    private var matchSource: Int = 1

    private var countDownTimer: CountDownTimer2? = null

    /**
     * moduleData.type picks the style: 1 shows the pay tag, hides the price icon and uses the
     * green gradient; 2 shows both with the warm gradient; any other value, null included, hides
     * the pay tag and leaves btnBgRes at 0.
     */
    private fun initData() {
        MediaPlayerUtil.play("voice_match_member_call.mp3", true, "VoiceCallMemberWaitingDialog:onViewCreated")
        mViewBinding.svgaIv.startSVGAAnim(svgaFileName, 0)
        mViewBinding.dialogTitleTv.text = AndroidUtils.getString2(R.string.text_call_record_voice_match)
        mViewBinding.descTv.text = hintText
        mViewBinding.voiceCallBtnTv.text = AndroidUtils.getString2(R.string.text_no_matching_continue)
        mViewBinding.priceTv.text = moduleData?.tag
        var btnBgRes = 0
        when (moduleData?.type) {
            1 -> {
                // 绿色
                mViewBinding.payTagTv.visibility = View.VISIBLE
                mViewBinding.priceIv.visibility = View.GONE
                btnBgRes = R.drawable.bg_24ea74_to_1cbc0b_radius32
            }

            2 -> {
                // 暖色
                mViewBinding.payTagTv.visibility = View.VISIBLE
                mViewBinding.priceIv.visibility = View.VISIBLE
                btnBgRes = R.drawable.bg_fec529_to_fd0294_radius32
            }

            else -> {
                mViewBinding.payTagTv.visibility = View.GONE
            }
        }
        // The background is replaced only when a gradient was chosen and the fragment still has a
        // context, so unknown types keep the layout's background.
        context?.let { if (btnBgRes > 0) mViewBinding.voiceCallBtn.background = ContextCompat.getDrawable(it, btnBgRes) }
    }

    fun setDialogData(moduleData: ModuleData?, hintText: String?, svgaFileName: String?, matchSource: Int) {
        this.moduleData = moduleData
        this.hintText = hintText
        this.svgaFileName = svgaFileName
        this.matchSource = matchSource
    }

    /**
     * The timer is built once, with a 1000 ms interval and 60000 ms total, giving 60 ticks. start
     * is called only when hasStarted reports false, so a repeated call cannot restart a running
     * countdown.
     */
    fun startCountdown() {
        if (countDownTimer == null) {
            countDownTimer = object : CountDownTimer2() {
                // Runs at timeout. It hides the matching views, shows the empty result and back
                // button, releases the sound and sets matchEnded so late call events are ignored.
                override fun onFinish() {
                    mViewBinding.matchingView.visibility = View.GONE
                    mViewBinding.operateViewFrame.visibility = View.GONE
                    mViewBinding.resultEmptyView.visibility = View.VISIBLE
                    mViewBinding.backIv.visibility = View.VISIBLE
                    MediaPlayerUtil.release("VoiceCallMemberWaitingDialog:onFinish")
                    matchEnded = true
                    VoiceCallManager.requestWaitingInfo(this@VoiceCallMemberWaitingDialog, 1)
                    VoiceCallStatReporter.statusVoiceMatchFail(moduleData?.type)
                    endReason = "timeout"
                }
            }
            (countDownTimer as CountDownTimer2).setCountDownInterval(1000)
            countDownTimer?.setCountDownTime(60000)
        }
        if (countDownTimer?.hasStarted() == false) {
            countDownTimer?.start()
        }
    }

    override fun getDim(): Float {
        return 1.0f
    }

    override fun getWidthAndHeight(): IntArray {
        return intArrayOf(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun layoutId(): Int {
        return R.layout.dialog_voice_call_member_waiting
    }

    /**
     * Back and finish both dismiss only while the dialog is showing and added, so a tap arriving
     * after dismissal does nothing.
     */
    override fun onClick(v: View) { when (v.id) {
        R.id.backIv -> {
            if (isShowing && isAdded) {
                dismiss()
            }
        }

        R.id.finish_btn -> {
            if (isShowing && isAdded) {
                dismiss()
            }
        }

        R.id.mute_btn -> {
            // The old mute value drives the UI. If it was false, the mic is muted, the button is
            // deselected and the text reads microphone off, so "selected" means the mic is on.
            val mute = ConnectionUtil.getInstance().getAudioMuted()
            ConnectionUtil.getInstance().setAudioMuted(!mute)
            mViewBinding.matchingBottomOperateView.muteBtn.isSelected = mute
            mViewBinding.matchingBottomOperateView.muteTv.text = AndroidUtils.getString2(if (mute) R.string.text_microphone_on else R.string.text_microphone_off)
            Toaster.show(if (mute) R.string.text_microphone_on_toast else R.string.text_microphone_off_toast)
        }

        R.id.speaker_btn -> {
            // Both the user preference and the actual route are flipped, and the button's selected
            // state follows the new speaker state.
            val openSpeaker = ConnectionUtil.getInstance().isSpeakerEnabled
            ConnectionUtil.getInstance().setSpeakerEnabledForUser(!openSpeaker)
            ConnectionUtil.getInstance().setSpeakerphoneAsync(!openSpeaker)
            mViewBinding.matchingBottomOperateView.speakerBtn.isSelected = !openSpeaker
            mViewBinding.matchingBottomOperateView.speakerTv.text = AndroidUtils.getString2(if (openSpeaker) R.string.text_speaker_off else R.string.text_speaker_on)
            Toaster.show(if (openSpeaker) R.string.text_speaker_off_toast else R.string.text_speaker_on_toast)
        }

        // Undoes onFinish's view swap, restarts the sound, clears matchEnded, asks for waiting
        // info with 0 and starts the countdown again.
        R.id.voiceCallBtn -> { //继续匹配
            MediaPlayerUtil.play("voice_match_member_call.mp3", true, "VoiceCallMemberWaitingDialog:onRestart")
            mViewBinding.matchingView.visibility = View.VISIBLE
            mViewBinding.operateViewFrame.visibility = View.VISIBLE
            mViewBinding.resultEmptyView.visibility = View.GONE
            mViewBinding.backIv.visibility = View.GONE
            matchEnded = false
            VoiceCallManager.requestWaitingInfo(this, 0)
            VoiceCallStatReporter.clickVoiceMatchInitiate(2, moduleData?.type)
            startCountdown()
        }

        else -> {}
    } }

    override fun onDestroyView() {
        // Skipped once a call check has begun, so a call being set up keeps its audio state.
        if (!checkingCall) {
            ConnectionUtil.getInstance().resetAudioState()
        }
        // The duration is measured from startTime, which is recorded in setupViews.
        VoiceCallStatReporter.leaveVoiceMatching(endReason, moduleData?.type, System.currentTimeMillis() - startTime)
        mViewBinding.svgaIv.stopAnimCompletely()
        super.onDestroyView()
        MediaPlayerUtil.release("VoiceCallMemberWaitingDialog:onDestroyView")
        countDownTimer?.cancel()
        countDownTimer?.release()
        countDownTimer = null
        EventBusHelper.unregister(this)
        // Removing queued messages stops the dots loop, which otherwise reschedules itself every
        // 500 ms.
        dotsHandler?.removeCallbacksAndMessages(null)
        dotsHandler = null
        WelroRoManager.getInstance().setSuspended(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCalling(event: CallEvent?) {
        // Null events and events arriving after a timeout are ignored until the user taps
        // continue.
        if (event?.message == null || matchEnded) {
            return
        }
        val callMessage = event.message.call
        if (callMessage == null) {
            return
        }
        val type = event.message.type
        LoganLogger.debug("VoiceCallTag", "type = $type")
        // Only type 7 counts as a match. Queued dot ticks are cleared and message 1 is posted at
        // once, so the title changes to matched and stops animating.
        if (type == 7) {
            mViewBinding.matchSuccessIv.visibility = View.VISIBLE
            dotsHandler?.removeCallbacksAndMessages(null)
            dotsHandler?.sendEmptyMessageDelayed(1, 0)
            // A check runs only outside a room, and only when the callId is empty or differs from
            // the engine's current channel, so a call already on that channel is not started
            // twice.
            if (!ConnectManager.getConnectManager().isInRoom && (TextUtils.isEmpty(callMessage.callId) || !TextUtils.equals(callMessage.callId, VoiceCallEngine.getChannel()))) {
                checkingCall = true
                VoiceCallManager.checkCall(callMessage.callId, callMessage.serverTimeStamp, object : ApiCallback<CallCheckInfo>() {
                    override fun onSuccess(requestId: Int, data: CallCheckInfo?) {
                        super.onSuccess(requestId, data)
                        // A null result starts nothing and leaves endReason as it was.
                        data?.let {
                            val params = VoiceCallParams()
                            params.src = "answerMemberAutoIm"
                            params.callId = callMessage.callId
                            params.remoteId = data.user?.uid
                            params.caller = true
                            params.serverTimeStamp = callMessage.serverTimeStamp
                            params.autoAnswer = true
                            params.calling = false
                            params.voiceCallType = 1
                            VoiceCallEngine.setUser(data.user)
                                    .setParams(params)
                                    .setConnecting(false)
                                    .startCall()
                            endReason = "suc"
                            // The first argument is 0 only when the module type is 1; any other
                            // type, null included, gives 1.
                            VoiceCallStatReporter.clickCallSuccess(if (!(moduleData?.type == 1)) 1 else 0, matchSource)
                        }
                    }
                })
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventVoiceCallWaitingDismiss(event: CallWaitingDismissEvent?) {
        // Waits one second on the main thread, then dismisses only if the dialog is still added
        // and showing.
        lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
            withContext(Dispatchers.Main) {
                delay(1000)
            }
            if (!(isAdded && isShowing)) {
                return@launch
            }
            dismiss()
        }
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, including when the app goes to the background, with the same
        // argument 1 that onFinish uses.
        VoiceCallManager.requestWaitingInfo(null, 1)
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        // Marks the start of the wait for the duration reported in onDestroyView.
        startTime = System.currentTimeMillis()
        EventBusHelper.register(this)
        // The back button stays hidden until a timeout, so the finish button is the way out while
        // matching.
        mViewBinding.backIv.visibility = View.GONE
        mViewBinding.matchingBottomOperateView.muteLayout.visibility = View.VISIBLE
        mViewBinding.matchingBottomOperateView.finishLayout.visibility = View.VISIBLE
        mViewBinding.matchingBottomOperateView.speakerLayout.visibility = View.VISIBLE
        mViewBinding.matchingBottomOperateView.muteBtn.setOnClickListener(this)
        mViewBinding.matchingBottomOperateView.speakerBtn.setOnClickListener(this)
        mViewBinding.matchingBottomOperateView.finishBtn.setOnClickListener(this)
        mViewBinding.backIv.setOnClickListener(this)
        mViewBinding.voiceCallBtn.setOnClickListener(this)
        dotsHandler = DotsHandler(mViewBinding.titleTv)
        dotsHandler?.sendEmptyMessageDelayed(0, 500)
        // Both buttons start selected, which matches the mic being on and the audio being routed
        // to the speaker on the next lines.
        mViewBinding.matchingBottomOperateView.muteBtn.isSelected = true
        mViewBinding.matchingBottomOperateView.speakerBtn.isSelected = true
        ConnectionUtil.getInstance().routeAudioToSpeaker()
        initData()
        // Suspended until onDestroyView sets it back to false.
        WelroRoManager.getInstance().setSuspended(true)
        startCountdown()
    }

    /**
     * Holds the TextView through a WeakHandler; when the target is gone nothing is done and
     * nothing is rescheduled, so the loop ends.
     */
    private class DotsHandler(target: TextView) : WeakHandler<TextView?>(target) {
        private var dotCount = 1
        override fun handleMessage(msg: Message) {
            getTarget()?.let {
                when (msg.what) {
                    0 -> {
                        // dotCount starts at 1, and ticks append dots while it rises 2, 3, 4. At 4
                        // the next tick restores the base text and resets it, giving three dots
                        // and then a reset every 500 ms.
                        if (dotCount > 3) {
                            dotCount = 0
                            it.text = AndroidUtils.getString2(R.string.text_matching)
                        } else it.append(".")
                        dotCount++
                        sendEmptyMessageDelayed(0, 500)
                    }

                    1 -> {
                        // Message 1 sets the matched text and does not reschedule, so the dots
                        // stop.
                        it.text = AndroidUtils.getString2(R.string.text_matched)
                    }
                }
            }
        }
    }

}

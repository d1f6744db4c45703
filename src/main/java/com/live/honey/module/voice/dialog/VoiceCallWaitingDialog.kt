/*
 * Full-screen waiting screen shown while a voice call match is pending, which drives a looping
 * "matching" text animation, a ringtone and the mute and speaker controls through ConnectionUtil.
 * setupViews registers for EventBus and starts the animation, the sound and the call-info request,
 * and onDestroyView unregisters and undoes these. A CallEvent of type 6 marks the call as started,
 * and that flag decides both the delayed tip popup and whether audio state is reset on teardown.
 * The dialog hands off to WelroRoManager's float through startMatching, when the app goes to the
 * background, or on a dismiss event.
 */
package com.live.honey.module.voice.dialog

import analytics.ActivityTracker
import android.content.Context
import android.os.Bundle
import android.os.Message
import android.os.PowerManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import appcontext.AppContextHolder
import call.link.ConnectionUtil
import app.welroro.WelroRoManager
import com.live.honey.bean.event.ForegroundChangeEvent
import app.ui.binding.VoiceCallWaitingBinding as DialogVoiceCallWaitingBinding
import com.live.honey.module.message.ChatTracker
import com.live.honey.module.voice.VoiceCallManager
import com.live.honey.module.voice.VoiceCallStatReporter
import com.live.honey.util.AndroidUtils
import com.live.honey.util.MediaPlayerUtil
import com.live.honey.util.OverlayPermissionUtils
import com.live.honey.view.BubblePopupWindow
import com.live.honey.view.ViewBindingFragment
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ActivityUtils
import com.welvavik.core.util.utilcode.util.FragmentUtils
import com.welvavik.core.util.utilcode.util.SPUtils
import app.coroutines.CoroutineErrorHandler
import callevent.CallEvent
import callevent.CallWaitingDismissEvent
import eventbus.EventBusHelper
import web.bridge.WeakHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.popup.GlobalTipsPopup
import java.lang.ref.WeakReference

/**
 * 语音聊天等待匹配弹窗
 */
class VoiceCallWaitingDialog :
    ViewBindingFragment<DialogVoiceCallWaitingBinding>(DialogVoiceCallWaitingBinding::inflate),
    View.OnClickListener {

    companion object {
        /**
         * Shows a new instance only when the activity is alive and no instance of this dialog is
         * already added and showing, so repeated calls do not stack dialogs.
         */
        fun show(activity: FragmentActivity?, tipText: String?, showTip: Boolean? = false) {
            if (ActivityUtils.isActivityAlive(activity)) {
                val fragment = FragmentUtils.findFragment(
                    activity!!.supportFragmentManager,
                    VoiceCallWaitingDialog::class.java
                )
                if (fragment is VoiceCallWaitingDialog && fragment.isAdded && fragment.isShowing) {

                } else {
                    VoiceCallWaitingDialog()
                        .apply { setTipArgs(tipText, showTip) }.show(activity!!)
                }
            }
        }
    }

    /**
     * Set through setTipArgs before the view is built, because setupViews copies tipText into
     * descTv only once.
     */
    private var tipText: String? = null
    private var showTip = false
    private var animHandler: MatchingTextHandler? = null
    /**
     * Set only by a type 6 CallEvent, and read both by the five-second tip coroutine and by
     * onDestroyView to decide whether to reset audio.
     */
    private var callStarted = false
    private var tipView: GlobalTipsPopup? = null

    /**
     * Animates a TextView by adding a dot every 500 ms; message 1 replaces the text with the
     * matched string and does not reschedule, so the loop ends.
     */
    class MatchingTextHandler(view: TextView) : WeakHandler<TextView>(view) {

        private var count = 1
        override fun handleMessage(msg: Message) {
            // The view is held weakly, so once it is gone the handler returns without rescheduling
            // and the loop stops by itself.
            if (target == null) return
            if (msg.what == 0) {
                // With count starting at 1, three ticks add three dots and raise count to 4; the
                // next tick resets the text and sets count to 0, and the increment below makes it
                // 1 again, so the cycle repeats.
                if (count > 3) {
                    count = 0
                    getTarget()?.text = AndroidUtils.getString2(R.string.text_matching)
                } else {
                    getTarget()?.append(".")
                }
                count++
                sendEmptyMessageDelayed(0, 500)
            } else if (msg.what == 1) {
                getTarget()?.text = AndroidUtils.getString2(R.string.text_matched)
            }
        }
    }


    private fun startMatching() {
        VoiceCallStatReporter.clickCallKeep("matching")
        // The permission callback may run after the dialog is gone, so it holds a weak reference
        // and acts only while the fragment is still added and not being removed.
        val weakRef = WeakReference(this)
        OverlayPermissionUtils.requestOverlayPermission(
            activity,
            object : OverlayPermissionUtils.PermissionCallback {
                override fun hasPermission() {
                    val dialog = weakRef.get()
                    dialog?.takeIf { it.isAdded && !it.isRemoving }?.apply {
                        sendCallRequest()
                        dismiss()
                    }
                }

                override fun onPositive() {

                }

                override fun onNegative() {

                }
            })
    }

    private fun sendCallRequest() {
        WelroRoManager.getInstance().showFloat(1, null, tipText)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.finish_btn -> {
                if (isShowing && isAdded) {
                    dismiss()
                }
            }

            R.id.matching_mim_iv -> {
                startMatching()
            }

            R.id.mute_btn -> {
                // The mic is on after the toggle exactly when it was muted before, so the old
                // isMuted value serves directly as the new "on" state for the label and the toast.
                val isMuted = ConnectionUtil.getInstance().isAudioMuted
                ConnectionUtil.getInstance().setAudioMuted(!isMuted)
                setMicrophoneState(isMuted)
                Toaster.show(if (isMuted) R.string.text_microphone_on_toast else R.string.text_microphone_off_toast)
            }

            R.id.speaker_btn -> {
                val isEnabled = ConnectionUtil.getInstance().isSpeakerEnabled
                // Both the stored flag and the actual speakerphone routing are switched, so the
                // audio output matches what the button shows.
                ConnectionUtil.getInstance().setSpeakerEnabled(!isEnabled)
                ConnectionUtil.getInstance().setSpeakerphoneAsync(!isEnabled)
                setSpeakerState(!isEnabled)
                Toaster.show(if (isEnabled) R.string.text_speaker_off_toast else R.string.text_speaker_on_toast)
            }
        }
    }

    private fun setMicrophoneState(isOn: Boolean) {
        mViewBinding.matchingBottomOperateView.muteBtn.isSelected = isOn
        mViewBinding.matchingBottomOperateView.muteTv.text =
            AndroidUtils.getString2(if (isOn) R.string.text_microphone_on else R.string.text_microphone_off)
    }

    private fun setSpeakerState(isOn: Boolean) {
        mViewBinding.matchingBottomOperateView.speakerBtn.isSelected = isOn
        mViewBinding.matchingBottomOperateView.speakerTv.text =
            AndroidUtils.getString2(if (isOn) R.string.text_speaker_on else R.string.text_speaker_off)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cleanup is skipped while the matching float is active; otherwise the call info is
        // reloaded, the suspended flag is cleared so a later dialog starts the ringtone again, and
        // the ringtone is released.
        if (!WelroRoManager.getInstance().isMatchingFloat) {
            VoiceCallManager.requestCallInfo(loadType = 1)
            WelroRoManager.getInstance().isSuspended = false
            MediaPlayerUtil.release("VoiceCallWaitingDialog:onDestroyView")
            // Audio state is reset only when no call started, so a connected call keeps its mute
            // and speaker settings.
            if (!callStarted) {
                ConnectionUtil.getInstance().resetAudioState()
            }
        }
        EventBusHelper.unregister(this)
        animHandler?.removeMessages(0)
        // Clears any pending dot tick or matched message so none of them runs against a destroyed
        // view.
        animHandler?.removeCallbacksAndMessages(null)
        animHandler = null
        tipView?.release()
        tipView = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCalling(event: CallEvent?) {
        // Type 6 stops the dot loop and posts the matched text at once, and it also keeps the
        // five-second tip from showing.
        if (event?.message?.type == 6) {
            callStarted = true
            mViewBinding.matchSuccessIv.visibility = View.VISIBLE
            animHandler?.removeMessages(0)
            animHandler?.sendEmptyMessageDelayed(1, 0)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventForegroundChange(event: ForegroundChangeEvent) {
        val pm = AppContextHolder.get().getSystemService(Context.POWER_SERVICE) as PowerManager
        // Reacts only when the app leaves the foreground while the screen is interactive, and the
        // preference defaults to true when it is unset.
        if (!event.isAppOnForeground && pm.isInteractive) {
            val isHomeLaunchApp1 = SPUtils.getInstance().getBoolean("KEY_HOME_LAUNCH_APP1", true)
            if (OverlayPermissionUtils.hasOverlayPermission(ActivityTracker.getInstance().currentActivity) == 1 && isHomeLaunchApp1) {
                sendCallRequest()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventVoiceCallWaitingDismiss(event: CallWaitingDismissEvent?): Unit {
        WelroRoManager.getInstance().dismissFloat()
        // The float is dismissed at once, and this dialog closes one second later; the delay
        // suspends on IO without blocking, and lifecycleScope cancels it if the view is destroyed
        // first.
        lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
            withContext(Dispatchers.IO) {
                delay(1000L)
            }
            if (isAdded && isShowing) {
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Each time the dialog becomes visible again, the floating view is closed so only one of
        // them is showing.
        WelroRoManager.getInstance().closeFloatView()
    }

    override fun getDim(): Float = 1.0f

    override fun getCancelable(): Boolean = false

    override fun layoutId(): Int = R.layout.dialog_voice_call_waiting

    override fun getWidthAndHeight(): IntArray = intArrayOf(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        // Registration here pairs with the unregister call in onDestroyView, so events reach only
        // a live view.
        EventBusHelper.register(this)
        mViewBinding.matchingBottomOperateView.muteGroupView.visibility = View.VISIBLE
        mViewBinding.matchingBottomOperateView.finishGroupView.visibility = View.VISIBLE
        mViewBinding.matchingBottomOperateView.speakerGroupView.visibility = View.VISIBLE
        mViewBinding.matchingBottomOperateView.muteBtn.setOnClickListener(this)
        mViewBinding.matchingBottomOperateView.speakerBtn.setOnClickListener(this)
        mViewBinding.matchingBottomOperateView.finishBtn.setOnClickListener(this)
        mViewBinding.matchingMimIv.setOnClickListener(this)

        mViewBinding.descTv.text = tipText

        mViewBinding.svgaIv.startSVGAAnim("voice_call_waiting.svga", 0)

        animHandler = MatchingTextHandler(mViewBinding.titleTv)
        animHandler?.sendEmptyMessageDelayed(0, 500)

        // The mic is shown as on when audio is not muted, which matches the meaning used in
        // onClick.
        setMicrophoneState(!ConnectionUtil.getInstance().isAudioMuted)
        setSpeakerState(ConnectionUtil.getInstance().isSpeakerEnabled)

        // The isSuspended flag keeps a recreated dialog from requesting call info, replaying the
        // looping ringtone or logging the show event a second time; onDestroyView clears the flag.
        if (!WelroRoManager.getInstance().isSuspended) {
            VoiceCallManager.requestCallInfo(this, 0)
            WelroRoManager.getInstance().isSuspended = true
            MediaPlayerUtil.play("sound_call.mp3", true, "VoiceCallWaitingDialog:onViewCreated")
            ChatTracker.send("show_voicecall_matching")
        }

        lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
            withContext(Dispatchers.IO) {
                delay(5 * 1000)
            }
            // After five seconds a hint bubble is anchored above the matching icon, but only if
            // showTip is false, no call has started and the dialog and activity are still alive.
            if (!showTip && !callStarted && isAdded && isShowing && activity != null && !requireActivity().isFinishing) {
                val activity = requireActivity()
                // Kept in a field so onDestroyView can release the popup along with the view.
                tipView = GlobalTipsPopup(activity)
                    .setAnchorView(mViewBinding.matchingMimIv)
                    .setBackgroundColor(AndroidUtils.getColor2(R.color.white))
                    .setTextColor(AndroidUtils.getColor2(R.color.color_161822))
                    .setPosition(BubblePopupWindow.ArrowDirection.BOTTOM)
                    .setPopupOffsets(AndroidUtils.dpToPx(8), AndroidUtils.dpToPx(0), AndroidUtils.dpToPx(8), AndroidUtils.dpToPx(8))
                    .setText(AndroidUtils.getString2(R.string.text_matching_min_tips))
                    .buildPopup()
                    .show()
            }
        }
    }

    fun setTipArgs(tipText: String?, showTip: Boolean?) {
        this.tipText = tipText
        // A null value is treated as false.
        this.showTip = showTip ?: false
    }
}

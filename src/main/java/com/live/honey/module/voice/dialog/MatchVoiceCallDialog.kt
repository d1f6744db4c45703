/*
 * Shows a fixed-width reward dialog and, on confirm, opens the voice-calling screen. The caller
 * must set rewardData before the view is set up, because setupViews copies its photo, title,
 * subtitle and button text into the layout only once. Confirm reads the current call info from
 * WelroRoManager, falls back to ConnectManager's channel id when there is none, and starts
 * VoiceCallingActivity only when VoiceCallEngine reports no call in progress. Show and confirm
 * clicks are reported through VoiceCallStatReporter.
 */
package com.live.honey.module.voice.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import app.welroro.WelroRoManager
import app.ui.binding.MatchVoiceCallDialogBinding as DialogMatchVoiceCallLayoutBinding
import analytics.ActivityTracker
import com.live.honey.bean.call.VoiceCallParams
import com.live.honey.bean.im.alert.VoiceCallTriggerRewardData
import com.live.honey.live.component.voiceConnection.media.ConnectManager
import com.live.honey.module.voice.VoiceCallEngine
import com.live.honey.module.voice.VoiceCallStatReporter
import com.live.honey.module.voice.views.VoiceCallingActivity
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.view.ViewBindingFragment
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster

class MatchVoiceCallDialog : ViewBindingFragment<DialogMatchVoiceCallLayoutBinding>(DialogMatchVoiceCallLayoutBinding::inflate), View.OnClickListener {

    override fun getCancelable(): Boolean {
        return false
    }

    override fun layoutId(): Int {
        return R.layout.dialog_match_voice_call_layout
    }

    override fun getWidthAndHeight(): IntArray {
        // Width is 295 dp converted to pixels, and the height wraps the content.
        return intArrayOf(AndroidUtils.dpToPx(295), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        mViewBinding.confirmBtn.setOnClickListener(this)
        mViewBinding.closeIv.setOnClickListener(this)
        initData()
        VoiceCallStatReporter.send("show_callrechageaward_anchor_pop")
    }

    private fun initData() {
        ImgLoadUtil.loadIntoViewNone(this, mViewBinding.iconIv, rewardData?.photo)
        mViewBinding.titleTv.text = rewardData?.title
        mViewBinding.subTitleTv.text = rewardData?.subTitle
        mViewBinding.confirmBtn.text = rewardData?.buttonText
    }

    override fun onClick(v: View) {
        // Ignores clicks that arrive after the dialog is hidden or detached, so dismiss and the
        // activity start never run on a fragment that is gone.
        if (!isShowing || !isAdded) {
            return
        }
        when (v.id) {
            R.id.closeIv -> {
                dismiss()
            }
            R.id.confirmBtn -> {
                VoiceCallStatReporter.send("click_callrechageaward_anchor_pop")
                var callInfo = WelroRoManager.getInstance().callInfo
                // With no call info and a null or empty channel id, the dialog closes with a toast
                // instead of opening the call screen.
                if (callInfo == null) {
                    val connectManager = ConnectManager.getConnectManager()
                    if (TextUtils.isEmpty(connectManager?.channelId)) {
                        dismiss()
                        Toaster.show(AndroidUtils.getString2(R.string.text_voice_call_evaluation_dialog_title))
                        return
                    }
                }
                if (!VoiceCallEngine.isCalling()) {
                    // Sets up a manual answer that is not auto-answered, and caller falls back to
                    // false when call info is null.
                    val callParams = VoiceCallParams()
                    callParams.src = "answerApi"
                    callParams.callId = callInfo?.callId
                    callParams.remoteId = callInfo?.other?.uid
                    callParams.caller = callInfo?.isCaller ?: false
                    callParams.serverTimeStamp = ""
                    callParams.autoAnswer = false
                    callParams.calling = false
                    callParams.voiceCallType = 0
                    VoiceCallingActivity.start(ActivityTracker.getInstance().currentActivity, callInfo?.other, callParams)
                }
                // Runs on every path past the channel-id check, whether or not a call screen was
                // started.
                dismiss()
            }
        }
    }

    override fun getDim(): Float {
        return 0.6f
    }

    var rewardData: VoiceCallTriggerRewardData? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared along with the view, so rewardData must be set again before a later setupViews
        // has anything to show.
        rewardData = null
    }
}

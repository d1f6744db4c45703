/*
 * Shows a fixed-width, non-cancelable prompt built from a MatchVoiceCallData payload and lets the
 * user ask for a voice call. The payload must be passed through setData before the views are set
 * up, because setupViews reads it once through initData to fill the image and texts. The confirm
 * button first checks that no room connection or call is active, then calls requestCall. The async
 * result opens either the waiting dialog or the profile dialog, or falls back to default error
 * handling. It then records the outcome and closes this prompt.
 */
package com.live.honey.module.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.live.honey.bean.call.CallWaitingBean
import com.live.honey.bean.im.alert.MatchVoiceCallData
import app.ui.binding.MatchVoiceCallDialogBinding as DialogMatchVoiceCallLayoutBinding
import com.live.honey.live.component.voiceConnection.media.ConnectManager
import com.live.honey.module.message.ChatTracker
import com.live.honey.module.voice.VoiceCallEngine
import com.live.honey.module.voice.VoiceCallManager
import com.live.honey.module.voice.dialog.ImproveProfileDialog
import com.live.honey.module.voice.dialog.VoiceCallWaitingDialog
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.OriginImageLoader
import com.live.honey.view.ViewBindingFragment
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ThreadUtils

class MatchVoiceCallDialog : ViewBindingFragment<DialogMatchVoiceCallLayoutBinding>(Inflater), View.OnClickListener {
    private var data: MatchVoiceCallData? = null

    override fun getCancelable() = false

    override fun getDim() = 0.6f

    override fun getWidthAndHeight(): IntArray {
        return intArrayOf(AndroidUtils.dpToPx(295), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun layoutId(): Int = R.layout.dialog_match_voice_call_layout

    override fun onClick(v: View) {
        // Clicks that arrive after dismissal has begun, or while the fragment is detached, are
        // ignored.
        if (!isShowing || !isAdded)return
        when (v.id) {
            R.id.closeIv -> {
                dismiss()
            }

            R.id.confirmBtn -> {
                // The room check runs first, so when the user is both in a room and in a call,
                // only the room message appears.
                if (ConnectManager.getConnectManager().isInRoom) {
                    Toaster.show(AndroidUtils.getString2(R.string.text_in_room_start_voice_call))
                } else if (VoiceCallEngine.isBusy()) {
                    Toaster.show(AndroidUtils.getString2(R.string.text_in_call_start_voice_call))
                } else {
                    requestCall()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The payload is dropped along with the view, so a rebuilt view would show empty fields
        // unless setData is called again.
        data = null
    }

    override fun setupViews(rootView: View, savedInstanceState: Bundle?) {
        super.setupViews(rootView, savedInstanceState)
        mViewBinding.confirmBtn.setOnClickListener(this)
        mViewBinding.closeIv.setOnClickListener(this)
        initData()
        ChatTracker.send("show_waiting_popup")
    }


    private fun initData() {
        // A null payload gives every text view null text, which TextView shows as empty.
        OriginImageLoader.origin(this@MatchVoiceCallDialog, mViewBinding.iconIv, data?.photo)
        mViewBinding.titleTv.text = data?.title
        mViewBinding.subTitleTv.text = data?.subTitle
        mViewBinding.confirmBtn.text = data?.buttonText
        ThreadUtils.vibrate(70)
    }

    fun requestCall() {
        VoiceCallManager.requestCallInfo(this, 0, object :
            ApiCallback<CallWaitingBean>() {
            override fun onSuccess(code: Int, t: CallWaitingBean?) {
                super.onSuccess(code, t)
                // The response can arrive after the prompt was closed or detached, so the guard is
                // repeated here before using activity or calling dismiss.
                if (!isShowing || !isAdded) return

                VoiceCallWaitingDialog.show(activity, t?.desc)
                ChatTracker.trackVoiceCallWaiting(1, 2)
                dismiss()
            }

            override fun onError(code: Int, msg: String?) {
                if (!isShowing || !isAdded) return

                // Code 20008 opens ImproveProfileDialog with the server message instead of the
                // default error handling in super.onError.
                if (code == 20008) {
                    ImproveProfileDialog.show(activity, msg)
                } else {
                    super.onError(code, msg)
                }
                // Both outcomes pass 2 as the second argument; the first argument is 1 on success
                // and 0 here.
                ChatTracker.trackVoiceCallWaiting(0, 2)
                dismiss()
            }
        })

    }

    fun setData(data: MatchVoiceCallData?) {
        this.data = data
    }

    /**
     * Adapts the generated binding's inflate to the Function3 that the ViewBindingFragment
     * constructor takes.
     */
    object Inflater : Function3<LayoutInflater, ViewGroup?, Boolean, DialogMatchVoiceCallLayoutBinding> {
        override fun invoke(inflater: LayoutInflater, container: ViewGroup?, setContent: Boolean): DialogMatchVoiceCallLayoutBinding {
            return DialogMatchVoiceCallLayoutBinding.inflate(inflater, container, setContent)
        }
    }
}

/*
 * Drives the receiving side of a voice call through a VoiceCallReceiverPresenter. On view creation
 * it restores an already running call, answers automatically, or shows the answer button, and it
 * separately requests the microphone permission. showAnswerState, onCallComplete and a permission
 * denial all end in showCallStatus, which releases the message manager, finishes the call and
 * stops the presenter timer.
 */
package com.live.honey.module.voice.views

import android.os.Bundle
import android.view.View
import app.call.CallEndReason
import app.call.VoiceCall
import app.welroro.WelroRoManager
import app.log.LoganLogger
import app.voicecall.VoiceCallReceiverPresenter
import roomcontrol.CallAnswerView
import app.ui.binding.VoiceCallReceiverBinding
import callstate.CallModel
import call.link.ConnectionUtil
import com.live.honey.bean.User
import com.live.honey.bean.call.VoiceCallParams
import com.live.honey.module.message.ChatTracker
import com.live.honey.module.voice.VoiceCallMessageManager
import com.welvavik.core.toast.Toaster
import com.live.honeylite.R
import permission.PermissionHelper

class VoiceCallReceiverFragment :
        AbsVoiceCallFragment<
                VoiceCallReceiverPresenter,
                CallAnswerView,
                VoiceCallAnswerViewHolder,
                VoiceCallReceiverBinding
                >(VoiceCallReceiverBinding::inflate),
        CallAnswerView {

    override fun createPresenter(): VoiceCallReceiverPresenter {
        return VoiceCallReceiverPresenter(activity)
    }

    // The field is set before the two bind calls, which take no arguments.
    override fun showUser(user: User?) {
        this.user = user
        bindUserAvatar()
        bindUserName()
    }

    override fun createCallSession(): VoiceCall? {
        return VoiceCall.createOutgoing(viewHolder)
    }

    override fun showCallStatus(endReason: CallEndReason?) {
        LoganLogger.debug("VoiceCallTag", "[ Receiver ] # endCall : state = $endReason")
        VoiceCallMessageManager.instance.release()
        finishCall()
        mPresenter.stopTimer()
    }

    override fun showAnswerState(endReason: CallEndReason?) {
        LoganLogger.debug("VoiceCallTag", "[ Receiver ] # endCallByCaller : state = $endReason")
        showCallStatus(endReason)
    }

    // Only CONNECTED counts, so CONNECTING returns false; onCallComplete relies on this when it
    // picks its end reason.
    override fun isConnected(): Boolean {
        return state == CallModel.CallState.CONNECTED
    }

    override fun initOnCreateView() {
        // The holder is created only when absent and is rebound to the current binding root on
        // every call, before the base setup runs.
        if (viewHolder == null) {
            viewHolder = VoiceCallAnswerViewHolder()
        }
        viewHolder?.bindViews(mBinding.root)
        super.initOnCreateView()
        // An already running call skips the answer controls: the state goes CONNECTING then
        // CONNECTED, and the call info is taken from WelroRoManager.
        if (calling) {
            setCallState(CallModel.CallState.CONNECTING)
            setCallState(CallModel.CallState.CONNECTED)
            showCallInfo(WelroRoManager.getInstance().callInfo)
        } else {
            // Auto-answer hides the controls and answers at once with the call id, server
            // timestamp and src; the click listener below is attached in both cases.
            if (autoAnswer) {
                viewHolder?.answerGroupView?.visibility = View.GONE
                mPresenter.answerAutoCall(callId, serverTimeStamp, src)
            } else {
                viewHolder?.answerGroupView?.visibility = View.VISIBLE
            }
            val answerButton = viewHolder?.answerButton
            answerButton?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Hides the controls before answering and records a tracking event.
                    viewHolder?.answerGroupView?.visibility = View.GONE
                    ChatTracker.instance.send("click_call_answer")
                    mPresenter.answerCall(callId, serverTimeStamp)
                }
            })
        }
    }

    override fun onCallComplete() {
        // Status reporting is stopped only for a call that is already connected.
        if (isConnected()) {
            ConnectionUtil.getInstance().stopStatusReport(mPresenter.callId)
        }
        // Before the call is set up it is refused, afterwards it is cancelled
        if (state != CallModel.CallState.CONNECTED && state != CallModel.CallState.CONNECTING) {
            mPresenter.rejectCall(mPresenter.callId, null)
            LoganLogger.debug("VoiceCallTag", "refuseCall : showId  = " + mPresenter.callId)
        } else {
            // CONNECTING also lands here, yet it ends with CANCEL below because isConnected
            // requires CONNECTED; only CONNECTED gives HANG_UP.
            mPresenter.joinCall(mPresenter.callId, "1", null)
            LoganLogger.debug("VoiceCallTag", "cancelCall : showId  = " + mPresenter.callId)
        }
        showCallStatus(if (isConnected()) CallEndReason.HANG_UP else CallEndReason.CANCEL)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requests RECORD_AUDIO once the view exists, with the explanation supplied by the app's
        // own PermissionHelper; a refusal shows a toast and ends the call as NOT_ANSWERED, while a
        // grant changes nothing here.
        PermissionHelper.init(this).permissions("android.permission.RECORD_AUDIO")
                .onExplainRequestReason { _, _ -> com.live.honey.util.PermissionHelper.explainPermission() }
                .request { granted, _, _ ->
                    if (!granted) {
                        Toaster.show(R.string.permission_request_denied)
                        showCallStatus(CallEndReason.NOT_ANSWERED)
                    }
                }
    }

    companion object {
        /**
         * createArguments builds the arguments, and user and params are passed on as given, even
         * when null.
         */
        fun newInstance(user: User?, params: VoiceCallParams?): VoiceCallReceiverFragment {
            val fragment = VoiceCallReceiverFragment()
            fragment.arguments = createArguments(user, params)
            return fragment
        }
    }
}

/*
 * Drives the calling side of a one-to-one voice call. The fragment inflates its layout through
 * SenderBindingInflater, binds a VoiceCallViews holder in initOnCreateView, and then either
 * restores an already active call or sets up auto-answer. It also asks for microphone permission
 * once the view exists. State changes pass through setCallState, which reports connection and
 * ringing figures. Every non-null ending goes through showConnectState, which releases the message
 * manager and finishes the call.
 */
package com.live.honey.module.voice.views

import android.Manifest
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import account.AccountManager2 as UserAccountManager
import app.animation.AvatarSlots
import app.animation.SlotConfigs
import app.call.CallEndReason
import app.call.VoiceCall
import app.welroro.WelroRoManager
import com.live.honey.bean.User
import com.live.honey.bean.call.VoiceCallParams
import com.live.honey.module.voice.VoiceCallMessageManager
import com.live.honey.module.voice.VoiceCallStatReporter
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import call.link.ConnectionUtil
import app.ui.binding.VoiceCallSenderBinding as FragmentVoiceCallSenderBinding
import app.log.LoganLogger
import callstate.CallModel.CallState
import permission.PermissionHelper
import androidx.core.content.ContextCompat
import roomcontrol.CallConnectView
import app.voicecall2.VoiceCallSenderPresenter

/**
 * 语音通话发起端（呼出）Fragment。
 * <p>
 * 职责分工：
 * - 根布局：{@link FragmentVoiceCallSenderBinding}（ViewBinding）
 * - 视图容器：{@link VoiceCallViews}（RoomControlViewHolder 子类）
 * - 呼叫控制：{@link VoiceCallSenderPresenter}
 * </p>
 */
class VoiceCallSenderFragment : AbsVoiceCallFragment<
        VoiceCallSenderPresenter,
        CallConnectView,
        VoiceCallViews,
        FragmentVoiceCallSenderBinding
        >(SenderBindingInflater), CallConnectView {

    // Set in initOnCreateView and used as the start point for the ring duration reported on
    // CONNECTING.
    private var callStartTime: Long = 0L

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If RECORD_AUDIO is refused, the call ends as NOT_ANSWERED through the usual ending path,
        // while the settings route opens the app details page.
        PermissionHelper.from(this)
            .permissions(Manifest.permission.RECORD_AUDIO)
            .onForwardToSettings { _, _ -> com.live.honey.util.PermissionHelper.openAppDetailsSettings() }
            .request { allGranted, _, _ ->
                if (!allGranted) {
                    Toaster.show(R.string.permission_request_denied)
                    showCallStatus(CallEndReason.NOT_ANSWERED)
                }
            }
    }


    override fun showUser(user: User?) {
        this.user = user
        bindUserName()
        bindUserAvatar()
    }

    // The base change runs first. A success is reported only when calling is false, so the restore
    // path in initOnCreateView, which sets CONNECTED with calling true, reports none.
    override fun setCallState(state: CallState) {
        super.setCallState(state)
        when (state) {
            CallState.CONNECTED -> {
                if (!calling) VoiceCallStatReporter.statusCallSuccess(voiceCallType, remoteUid)
            }
            CallState.CONNECTING -> {
                // Duration since callStartTime, e.g. started at 1000 ms and connecting at 4500 ms
                // gives 3500.
                VoiceCallStatReporter.statCallRingRingEnd(
                    System.currentTimeMillis() - callStartTime,
                    user?.identify,
                    user?.uid,
                    voiceCallType
                )
            }
            else -> Unit
        }
    }

    override fun showCallStatus(state: CallEndReason?) = showConnectState(state, false)

    override fun showConnectState(
        state: CallEndReason?,
        isRemoteInfo: Boolean
    ) {
        // A null reason does nothing: no release and no finish.
        if (state == null) return
        LoganLogger.debug("VoiceCallTag", "[ Sender ] # onCallEnd : state = $state")
        when (state) {
            CallEndReason.HANG_UP -> {
                // A repeated hang-up returns here once the call is FINISHED, so release and
                // finishCall below are not run again for it.
                if (getState() == CallState.FINISHED) {
                    LoganLogger.debug("VoiceCallTag", ">>> The Call had been Finished ! <<<")
                    return
                }
                setCallState(CallState.FINISHED)
            }

            else -> Unit
        }
        VoiceCallMessageManager.release()
        finishCall()
    }

    // Without a call id there is nothing to leave. Only a connected call shows the cancelled toast
    // and stops status reporting before joinCall is sent.
    override fun onCallComplete() {
        if (TextUtils.isEmpty(mPresenter.callId)) return
        if (isConnected()) {
            Toaster.show(AndroidUtils.getString(R.string.text_call_cancelled))
            ConnectionUtil.getInstance().stopStatusReport(mPresenter.callId)
        }
        mPresenter.joinCall(mPresenter.callId, "1", null)
        // isConnected is read again after joinCall, so the reason follows the state at that
        // moment.
        showCallStatus(if (isConnected()) CallEndReason.HANG_UP else CallEndReason.CANCEL)
    }

    override fun isConnected(): Boolean = getState() == CallState.CONNECTED

    override fun createPresenter(): VoiceCallSenderPresenter {
        return VoiceCallSenderPresenter(activity)
    }

    override fun createCallSession(): VoiceCall? {
        return VoiceCall.createIncoming(viewHolder)
    }

    // The holder is created once and rebound to each new root before the base initialization runs.
    override fun initOnCreateView() {
        if (viewHolder == null) {
            viewHolder = VoiceCallViews()
        }
        viewHolder?.bindViews(mBinding.root)

        super.initOnCreateView()
        callStartTime = System.currentTimeMillis()
        // A restored call steps through CONNECTING then CONNECTED, so its ring report is near zero
        // because callStartTime was just set.
        if (calling) {
            setCallState(CallState.CONNECTING)
            setCallState(CallState.CONNECTED)
            showCallInfo(WelroRoManager.getInstance().callInfo)
        }
        if (autoAnswer) {
            setupCallUi()
            mPresenter.answerAutoCall(callId, serverTimeStamp, src)
        }
    }

    // Changes the layout to the in-call look and fills in the signed-in user's name, avatar and
    // border. It returns early when the fragment is not alive or has no context.
    private fun setupCallUi() {
        if(!isAlive()) return
        val ctx = context ?: return
        viewHolder?.typeText?.setTextSize(22f)
        viewHolder?.typeText?.setAlpha(1f)
        viewHolder?.typeText?.switchTypeface(ctx, 2)
        (viewHolder?.callStateView?.layoutParams as? RelativeLayout.LayoutParams)?.setMargins(
            0,
            AndroidUtils.dpToPx(60),
            0,
            0
        )
        viewHolder?.rightUserView?.visibility = View.VISIBLE
        viewHolder?.callStateDescView?.visibility = View.VISIBLE

        val self = UserAccountManager.getCurrentUser()
        self?.let {
            viewHolder?.selfName?.setText(it.name)
            viewHolder?.avatarImage?.background =
                ContextCompat.getDrawable(ctx, R.drawable.icon_voice_call_bg)
            VoiceAvatarLoader.loadUserAvatar(this, viewHolder?.selfAvatar, it)
            AvatarSlots.showAvatar(
                viewHolder?.selfAvatarBorder,
                viewHolder?.selfAvatarBorder,
                self,
                SlotConfigs.createDefaultConfig()
            )
        }

    }

    companion object {

        /**
         * 创建发起端（呼出）Fragment。
         *
         * @param user   呼叫目标用户（可为 null）
         * @param params 呼叫参数（含 callId / isCaller 等）
         */
        fun newInstance(user: User?, params: VoiceCallParams?): VoiceCallSenderFragment {
            return VoiceCallSenderFragment().apply {
                arguments = AbsVoiceCallFragment.createArguments(user, params)
            }
        }
    }
}

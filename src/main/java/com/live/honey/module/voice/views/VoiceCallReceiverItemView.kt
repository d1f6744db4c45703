/*
 * Shows one incoming voice call as a row with the caller's avatar, nickname and description, plus
 * answer and reject buttons. Every action reads the CallCheckInfo stored by setData, so taps
 * before setData pass null ids. Tapping the row opens the call without answering. The answer
 * button sends AnswerCallRequest and starts the call only on success, through AnswerCallback.
 * Reject sends RefuseCallRequest. Each path reports the call id with "detail", "answer" or
 * "cancel" to mIOperationListener. The row and the answer button show a toast instead when a call
 * is already in progress.
 */
package com.live.honey.module.voice.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.call2.AnswerCallRequest
import app.call2.RefuseCallRequest
import app.ui.binding.VoiceCallReceiverItemBinding
import com.live.honey.bean.call.CallCheckInfo
import com.live.honey.bean.call.CallResult
import com.live.honey.bean.call.VoiceCallParams
import com.live.honey.module.message.ChatTracker
import com.live.honey.module.voice.VoiceCallEngine
import com.live.honey.module.voice.dialog.TextResultCallback
import com.live.honey.util.AndroidUtils
import com.live.honey.view.ClickListener
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.toast.Toaster

class VoiceCallReceiverItemView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

  companion object {
    /**
     * Lets the companion lambdas and the nested AnswerCallback read the private callInfo of a
     * given view.
     */
    private val getCallInfo = { v: VoiceCallReceiverItemView ->
      v.callInfo
    }

    private val answerCall = { v: VoiceCallReceiverItemView, view: View ->
      if (VoiceCallEngine.isCalling()) {
        Toaster.show(AndroidUtils.getString(R.string.text_in_call_start_voice_call))
      } else {
        // The call is not started here; AnswerCallback starts it once the server accepts.
        AnswerCallRequest(getCallInfo(v)?.callId).execute(AnswerCallback(v))
      }
    }

    private val rejectCall = { v: VoiceCallReceiverItemView, view: View ->
      RefuseCallRequest(getCallInfo(v)?.callId).execute(null)
      v.mIOperationListener?.onResult(getCallInfo(v)?.callId, "cancel")
      ChatTracker.send("click_inform_callreject")
    }
  }

  private val binding = VoiceCallReceiverItemBinding.inflate(
    LayoutInflater.from(context),
    this,
    true
  )

  private var callInfo: CallCheckInfo? = null

  init {
    initListener()
  }

  /**
   * Receives the call id and one of "detail", "answer" or "cancel" after a user action or a failed
   * answer request.
   */
  var mIOperationListener: TextResultCallback? = null


  private fun initListener() {
    setOnClickListener(object : ClickListener() {
      override fun OnClick(v: View) {
        if (VoiceCallEngine.isCalling()) {
          Toaster.show(AndroidUtils.getString(R.string.text_in_call_start_voice_call))
        } else {
          // Starts the call as callee with isAutoAnswer false. The answer-button path sets it to
          // true, and only after the server accepted.
          VoiceCallEngine.setUser(callInfo?.user)
            .setParams(VoiceCallParams().apply {
              src = "answerApi"
              callId = getCallInfo(this@VoiceCallReceiverItemView)?.callId
              remoteId = getCallInfo(this@VoiceCallReceiverItemView)?.user?.uid
              caller = false
              serverTimeStamp = getCallInfo(this@VoiceCallReceiverItemView)?.serverTimeStamp
              this.isAutoAnswer = false
              calling = false
              voiceCallType = 3
            }).setConnecting(false).startCall()

          mIOperationListener?.onResult(getCallInfo(this@VoiceCallReceiverItemView)?.callId, "detail")
          ChatTracker.send("click_inform_callwait")
        }
      }
    })
    binding.answerIv.setOnClickListener { v -> answerCall(this, v) }
    binding.cancelIv.setOnClickListener { v -> rejectCall(this, v) }
  }


  fun setData(callInfo: CallCheckInfo) {
    this@VoiceCallReceiverItemView.callInfo = callInfo

    VoiceAvatarLoader.loadAvatarUrl(context, binding.avatarIv, callInfo.user?.avatar)
    binding.callReceiverName.text = callInfo.user?.nickname
    binding.callDesc.text = callInfo.desc

    binding.answerIv.startSVGAAnim("voice_call_answer.svga", 0)
  }

  /**
   * Holds the view for the lifetime of the request. On success it starts the call with auto answer
   * and reports "answer"; on error it reports "cancel".
   */
  class AnswerCallback(private val closureDelegate: VoiceCallReceiverItemView) : ApiCallback<CallResult> () {
    override fun onSuccess(code: Int, data: CallResult?) {
      super.onSuccess(code, data)
      VoiceCallEngine.setUser(getCallInfo(closureDelegate)?.user)
        .setParams(VoiceCallParams().apply {
          src = "answerApi"
          callId = getCallInfo(closureDelegate)?.callId
          remoteId = getCallInfo(closureDelegate)?.user?.uid
          caller = false
          serverTimeStamp = getCallInfo(closureDelegate)?.serverTimeStamp
          this.isAutoAnswer = true
          calling = false
          voiceCallType = 3
        }).setConnecting(false).startCall()

      closureDelegate.mIOperationListener?.onResult(getCallInfo(closureDelegate)?.callId, "answer")
      ChatTracker.send("click_inform_callanswer")
    }

    override fun onError(code: Int, em: String) {
      super.onError(code, em)
      closureDelegate.mIOperationListener?.onResult(getCallInfo(closureDelegate)?.callId, "cancel")
    }
  }
}

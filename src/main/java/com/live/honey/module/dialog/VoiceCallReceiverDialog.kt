package com.live.honey.module.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.VoiceCallReceiverDialogBinding
import call.receiver.CallReceiverAdapter
import com.live.honey.bean.call.CallCheckInfo
import com.live.honey.module.voice.dialog.TextResultCallback
import com.live.honey.view.ViewBindingFragment
import com.live.honeylite.R

/**
 * Incoming calls, one row each, at the top of the screen. A row leaves the list when its call is
 * answered, refused or opened, or when the call ends; the dialog closes with its last row.
 */
class VoiceCallReceiverDialog :
    ViewBindingFragment<VoiceCallReceiverDialogBinding>(VoiceCallReceiverDialogBinding::inflate),
    TextResultCallback {

    private val callInfos = ArrayList<CallCheckInfo>()
    private val adapter = CallReceiverAdapter()

    override fun layoutId(): Int = R.layout.layout_voice_call_receiver_dialog

    override fun getGravity(): Int = Gravity.TOP

    override fun getWidthAndHeight(): IntArray =
        intArrayOf(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    /** The number of calls still listed; 0 once every call has been handled. */
    fun getCallState(): Int = callInfos.size

    /** Adds a call before the dialog is shown. */
    fun setCallInfo(callInfo: CallCheckInfo) {
        addCall(callInfo)
    }

    /** Adds a call to a dialog that is already showing. */
    fun updateCallInfo(callInfo: CallCheckInfo) {
        addCall(callInfo)
        adapter.updateItems(ArrayList(callInfos))
    }

    /** The call with this id has ended elsewhere. */
    fun updateCallId(callId: String?) {
        removeCall(callId)
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        adapter.setOperationListener(this)
        mViewBinding.receiverCallRv.layoutManager = LinearLayoutManager(view.context)
        mViewBinding.receiverCallRv.adapter = adapter
        adapter.updateItems(ArrayList(callInfos))
    }

    /** text is the call id; error says how the row was handled ("detail", "answer" or "cancel"). */
    override fun onResult(text: String?, error: String) {
        removeCall(text)
    }

    private fun addCall(callInfo: CallCheckInfo) {
        callInfos.removeAll { it.callId == callInfo.callId }
        callInfos.add(callInfo)
    }

    private fun removeCall(callId: String?) {
        if (!callInfos.removeAll { it.callId == callId }) return
        if (callInfos.isEmpty()) {
            if (isAdded) dismiss()
        } else {
            adapter.updateItems(ArrayList(callInfos))
        }
    }
}

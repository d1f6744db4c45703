/*
 * Receives the pre-call API reply for a voice call and passes it to
 * VoiceCallManager.checkFirstCallRemind, together with the stored fragment manager and showRemind
 * flag. The retry lambda given to that check calls startCall on the stored presenter with the same
 * callType, so the call is restarted through the presenter. Errors get only the base handling.
 */
package com.live.honey.module.message.chat

import androidx.fragment.app.FragmentManager
import com.live.honey.bean.call.MemberVoiceCallPreBean
import com.live.honey.module.voice.VoiceCallManager
import com.welvavik.core.api.base.ApiCallback

class VoiceCallPreCallback : ApiCallback<MemberVoiceCallPreBean> {
    private val callType: Int
    private val chatPresenter: ChatPresenter
    private val showRemind: Boolean
    private val fragmentManager: FragmentManager

    constructor(
        fragmentManager: FragmentManager,
        showRemind: Boolean,
        chatPresenter: ChatPresenter,
        callType: Int,
    ) {
        this.callType = callType
        this.fragmentManager = fragmentManager
        this.showRemind = showRemind
        this.chatPresenter = chatPresenter
    }

    override fun onSuccess(statusCode: Int, data: MemberVoiceCallPreBean) {
        super.onSuccess(statusCode, data)
        // The retry runs only if checkFirstCallRemind invokes the lambda; the literal 2 is passed
        // through as given.
        VoiceCallManager.checkFirstCallRemind(
            data, fragmentManager, showRemind,
            2
        ) { retryVoiceCall(chatPresenter, callType) }
    }

    companion object {
        fun retryVoiceCall(presenter: ChatPresenter, callType: Int) {
            presenter.startCall(callType)
        }
    }

    override fun onError(code: Int, message: String?) {
        super.onError(code, message)
    }
}

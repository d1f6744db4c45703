/*
 * Starts a voice call from a list item in two steps. First, a pre-call request goes through
 * VoiceCallManager; on success, checkFirstCallRemind runs, and its callback passes the same item
 * to the caller's startCall. onError only delegates to the base callback, so startCall is reached
 * through the success path alone.
 */
package com.live.honey.module.voice.list

import androidx.fragment.app.FragmentManager
import com.live.honey.bean.call.IVoiceCallItem
import com.live.honey.bean.call.MemberVoiceCallPreBean
import com.live.honey.module.voice.VoiceCallManager
import com.welvavik.core.api.base.ApiCallback
import life.LifeHoldable

object VoiceCallStarter {
    fun <T : IVoiceCallItem?> startCall(
        lifeHoldable: LifeHoldable,
        mgr: FragmentManager?,
        item: T?,
        startCall: (item: T?)->Unit?
    ) {
        // Only priceType 1 counts as paid. A null item is treated as free, so it uses the
        // callPageFree inlet with identity 0 and a null activeId.
        val isPaid = item != null && item.priceType == 1
        val inletId = if (isPaid) "callPage" else "callPageFree"
        val userIdentity = item?.user?.userIdentity ?: 0
        val activeId = item?.user?.uid
        VoiceCallManager.requestMemberCallPre(
            lifeHoldable,
            inletId, userIdentity,activeId,
            PreCallCallback(
                fragmentManager = mgr, isPaid = isPaid,
                item = item, startCall = startCall
            )
        )
    }

    class PreCallCallback<T : IVoiceCallItem?> (
        val fragmentManager: FragmentManager?,
        val isPaid :Boolean,
        val item: T?,
        val startCall: (item: T?) -> Unit?,
    ): ApiCallback<MemberVoiceCallPreBean>()
    {
        override fun onSuccess(code: Int, data: MemberVoiceCallPreBean?) {
            super.onSuccess(code, data)

            // startCall runs only from inside this callback, so whether the call starts depends on
            // checkFirstCallRemind invoking it.
            VoiceCallManager.checkFirstCallRemind(data, fragmentManager, isPaid,1) {
                invokeStartCall(startCall, item)
            }
        }

        override fun onError(code: Int, message: String?) {
            super.onError(code, message)
        }
    }


    private fun <T> invokeStartCall(startCall: (item: T?) -> Unit?, item: T?) {
        startCall(item)
    }
}

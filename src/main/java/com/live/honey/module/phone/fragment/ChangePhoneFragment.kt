/*
 * Replaces the phone number already bound to the account, using the same verify-code form as
 * binding. onContinue calls changeBind. A non-null result from getChangeBindLiveData is stored in
 * AccountManager2, announced on the event bus and reported, and then the host activity finishes. A
 * null result is ignored, so the screen stays open.
 */
package com.live.honey.module.phone.fragment

import account.AccountManager2
import com.live.honey.bean.phone.PhoneData
import com.welvavik.core.util.utilcode.util.KeyboardUtils
import eventbus.EventBusHelper as EventPoster
import account.AccountBindStatusEvent as AccountChangeEvent
import relation.track.RelationEventReporter

class ChangePhoneFragment : BaseVerifyCodeFragment() {
    override fun onContinue() {
        viewModel.changeBind(phoneNumber, phonePrefix, verifyCode)
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        viewModel.getChangeBindLiveData().observe(viewLifecycleOwner) {
            onPhoneChanged(it)
        }
    }

    private fun onPhoneChanged(data: PhoneData?) {
        if (data == null) {
            return
        }
        AccountManager2.updatePhone(data.phone, data.phonePrefix, data.phoneCountryIcon)
        // Same event type as binding and unbinding, with 4 as the second argument where those use
        // 2 and 5.
        EventPoster.post(AccountChangeEvent(6, 4))
        RelationEventReporter.instance.send("state_phone_change");
        activity?.finish()
    }

    private fun hideKeyboard() {
        if (!isAlive()) {
            return
        }
        KeyboardUtils.showSoftInput(mBinding!!.phoneNumberView)
    }

    override fun onResume() {
        super.onResume()
        mBinding!!.phoneNumberView.postDelayed({ hideKeyboard() }, 200)
    }

    companion object {
        fun newInstance(from: Int): ChangePhoneFragment {
            val fragment = ChangePhoneFragment()
            fragment.scene = from
            return fragment
        }
    }
}

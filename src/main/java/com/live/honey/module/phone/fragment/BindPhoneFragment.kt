/*
 * Binds a phone number to the signed-in account. onContinue hands the entered number, prefix and
 * code to the view model. The answer comes back through getBindPhoneLiveData, which
 * initOnCreateView observes with the view lifecycle. A non-null answer either stores the phone and
 * notifies listeners or, for an account without a password, opens password setup. The host
 * activity finishes either way.
 */
package com.live.honey.module.phone.fragment

import account.AccountManager2
import account.DeviceAccountManager
import com.live.honey.bean.phone.PhoneData
import com.live.honey.module.bindaccount.AccountPasswordSettingActivity
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.KeyboardUtils
import eventbus.EventBusHelper as EventPoster
import account.AccountBindStatusEvent as AccountChangeEvent
import relation.track.RelationEventReporter

class BindPhoneFragment : BaseVerifyCodeFragment() {
    override fun onContinue() {
        viewModel.bindPhone(phoneNumber, phonePrefix, verifyCode)
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        viewModel.getBindPhoneLiveData().observe(viewLifecycleOwner) {
            onPhoneDataBound(it)
        }
    }

    private fun onPhoneDataBound(data: PhoneData?) {
        if (data == null) {
            return
        }
        // Without a password the phone is not written to AccountManager2 here and no event is
        // posted; only the password setting screen is started.
        if (AccountManager2.hasPassword()) {
            Toaster.show(AndroidUtils.getString2(R.string.text_phone_bind_success_toast))
            AccountManager2.updatePhone(data.phone, data.phonePrefix, data.phoneCountryIcon)
            EventPoster.post(AccountChangeEvent(6, 2))
            RelationEventReporter.instance.send("state_phone_link")
            DeviceAccountManager.refreshAccounts()
        } else {
            AccountPasswordSettingActivity.start(context, "bind_phone")
        }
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
        // 200 ms after each resume, showSoftInput runs on phoneNumberView if the fragment is still
        // alive.
        mBinding!!.phoneNumberView.postDelayed({ hideKeyboard() }, 200)
    }

    companion object {
        fun newInstance(from: Int): BindPhoneFragment {
            val fragment = BindPhoneFragment()
            fragment.scene = from
            return fragment
        }
    }
}

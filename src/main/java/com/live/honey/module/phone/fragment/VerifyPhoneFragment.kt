package com.live.honey.module.phone.fragment

import account.AccountManager2
import formatter.NameFormatter
import com.live.honey.bean.phone.PhoneCountry
import com.live.honey.module.phone.PhoneVerifyCodeActivity
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.KeyboardUtils

class VerifyPhoneFragment : BaseVerifyCodeFragment() {
    override fun onContinue() {
        // Only the code goes out; the phone is the current account's and is shown read-only below.
        viewModel.verifyPhone(mVerifyCode, 3)
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        viewModel.verifyPhoneLiveData.observe(viewLifecycleOwner) {
            onVerifyResult(it)
        }
    }

    override fun loadData() {
        super.loadData()
        //手机号码不让修改
        mBinding.f.isFocusable = false
        mBinding.f.isFocusableInTouchMode = false
        // Falls back to an empty string when there is no current user, no phone, or format returns
        // null.
        mBinding.f.text = NameFormatter.format(AccountManager2.getCurrentUser()?.phone) ?: ""
        mBinding.i.text = AndroidUtils.getString2(R.string.text_phone_verify_phone_title)
        mBinding.h.text = AndroidUtils.getString2(R.string.text_phone_verify_phone_desc)
        mBinding.k.isEnabled = false

        // Country comes from the stored account, matching the fixed number rather than a user
        // choice.
        val phoneCountry = PhoneCountry()
        phoneCountry.phonePrefix = AccountManager2.getCurrentUser()?.phonePrefix
        phoneCountry.countryIcon = AccountManager2.getCurrentUser()?.phoneCountryIcon
        showCountry(phoneCountry)
    }

    private fun onVerifyResult(data: Pair<Any, Boolean>) {
        // Only a true second value moves on. False leaves the user on this screen. The first value
        // is never read.
        if (data.second) {
            // On success this screen closes and the code screen opens with 4.
            activity?.finish()
            PhoneVerifyCodeActivity.start(context, 4)
        }
    }

    private fun hideKeyboard() {
        if (!isAlive()) {
            return
        }
        KeyboardUtils.showSoftInput(mBinding!!.p)
    }

    override fun onResume() {
        super.onResume()
        // Targets p, the code field, because f is made non-focusable in loadData.
        mBinding!!.p.postDelayed({ hideKeyboard() }, 200)
    }

    companion object {
        fun newInstance(from: Int): VerifyPhoneFragment {
            val fragment = VerifyPhoneFragment()
            fragment.setScene(from)
            return fragment
        }
    }
}

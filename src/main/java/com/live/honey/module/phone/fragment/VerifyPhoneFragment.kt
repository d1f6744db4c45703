/*
 * Verifies the currently bound phone by code. As in ReleasePhoneFragment, loadData fills and locks
 * the number field and country selector from the current user. onContinue sends only the code,
 * with a fixed 3, to verifyPhone. When getVerifyPhoneLiveData delivers a pair whose second value
 * is true, the activity finishes and PhoneVerifyCodeActivity starts with 4. A false second value
 * leaves the screen open.
 */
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
        viewModel.verifyPhone(verifyCode, 3)
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        viewModel.getVerifyPhoneLiveData().observe(viewLifecycleOwner) {
            onVerifyResult(it)
        }
    }

    override fun loadData() {
        super.loadData()
        //手机号码不让修改
        mBinding.phoneNumberView.isFocusable = false
        mBinding.phoneNumberView.isFocusableInTouchMode = false
        // Same prefill as ReleasePhoneFragment: the formatted stored phone, or empty text when the
        // formatter returns null.
        mBinding.phoneNumberView.setText(NameFormatter.format(AccountManager2.getCurrentUser()?.phone) ?: "")
        mBinding.phoneVerifyCodeTitleTv.text = AndroidUtils.getString2(R.string.text_phone_verify_phone_title)
        mBinding.phoneVerifyCodeDescTv.text = AndroidUtils.getString2(R.string.text_phone_verify_phone_desc)
        mBinding.selectCountryLayout.isEnabled = false

        val phoneCountry = PhoneCountry()
        phoneCountry.phonePrefix = AccountManager2.getCurrentUser()?.phonePrefix
        phoneCountry.countryIcon = AccountManager2.getCurrentUser()?.phoneCountryIcon
        showCountry(phoneCountry)
    }

    private fun onVerifyResult(data: Pair<Any, Boolean>) {
        // Only the Boolean half of the pair is read; the first element is ignored here.
        if (data.second) {
            // finish does not detach the fragment at once, so context is still available on the
            // next line to start the following screen.
            activity?.finish()
            PhoneVerifyCodeActivity.start(context, 4)
        }
    }

    private fun hideKeyboard() {
        if (!isAlive()) {
            return
        }
        KeyboardUtils.showSoftInput(mBinding!!.verifyCodeTv)
    }

    override fun onResume() {
        super.onResume()
        // Targets verifyCodeTv, the code field, because phoneNumberView is made non-focusable in loadData.
        mBinding!!.verifyCodeTv.postDelayed({ hideKeyboard() }, 200)
    }

    companion object {
        fun newInstance(from: Int): VerifyPhoneFragment {
            val fragment = VerifyPhoneFragment()
            fragment.scene = from
            return fragment
        }
    }
}

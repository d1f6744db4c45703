/*
 * Removes the phone binding from the account. The number field is prefilled from the current user
 * and locked, and the country selector shows the stored prefix and icon, so the user only enters a
 * code. onContinue hides the keyboard and asks for confirmation in a dialog. Confirming calls
 * releaseBind. A true result from getReleaseBindLiveData clears the stored phone, shows a toast,
 * reports, posts the event, refreshes device accounts and finishes the activity. A false result
 * leaves the screen open.
 */
package com.live.honey.module.phone.fragment

import account.AccountManager2
import account.DeviceAccountManager
import com.afollestad.materialdialogs.MaterialDialog
import com.live.honey.util.AndroidUtils
import com.live.honey.view.MaterialDialogFactory
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.KeyboardUtils
import eventbus.EventBusHelper as EventPoster
import account.AccountBindStatusEvent as AccountChangeEvent
import relation.track.RelationEventReporter
import formatter.NameFormatter
import com.live.honey.bean.phone.PhoneCountry

class ReleasePhoneFragment : BaseVerifyCodeFragment() {
    override fun onContinue() {
        KeyboardUtils.hideSoftInput(mBinding!!.phoneNumberView)
        // If the factory returns null, no dialog is shown and nothing is sent.
        MaterialDialogFactory.createConfirmDialogWithCallback(context) {
            onUnbindConfirmed(it)
        }?.let {
            it.message(R.string.text_phone_release_bind_dialog_tip)
            it.show()
        }
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        viewModel.getReleaseBindLiveData().observe(viewLifecycleOwner) {
            onUnbindResult(it)
        }
    }

    override fun loadData() {
        super.loadData()
        //手机号码不让修改
        mBinding.phoneNumberView.isFocusable = false
        mBinding.phoneNumberView.isFocusableInTouchMode = false
        // Shows the formatted stored phone, or empty text when the formatter returns null.
        mBinding.phoneNumberView.setText(NameFormatter.format(AccountManager2.getCurrentUser()?.phone) ?: "")
        mBinding.phoneVerifyCodeTitleTv.text = AndroidUtils.getString2(R.string.text_phone_verify_phone_title)
        mBinding.phoneVerifyCodeDescTv.text = AndroidUtils.getString2(R.string.text_phone_verify_phone_desc)
        mBinding.selectCountryLayout.isEnabled = false

        // A fresh PhoneCountry carries the current user's prefix and icon; either may be null when
        // there is no current user.
        val phoneCountry = PhoneCountry()
        phoneCountry.phonePrefix = AccountManager2.getCurrentUser()?.phonePrefix
        phoneCountry.countryIcon = AccountManager2.getCurrentUser()?.phoneCountryIcon
        showCountry(phoneCountry)
    }

    private fun onUnbindConfirmed(dialog: MaterialDialog) {
        viewModel.releaseBind(phoneNumber, phonePrefix, verifyCode)
    }

    private fun onUnbindResult(success: Boolean) {
        if (success) {
            // Empty number, prefix and icon are written to AccountManager2 before the event is
            // posted, so listeners that read it afterwards see no phone.
            AccountManager2.updatePhone("", "", "")
            Toaster.show(AndroidUtils.getString2(R.string.text_phone_release_bind_success_toast))
            RelationEventReporter.instance.send("state_phone_unlink")
            EventPoster.post(AccountChangeEvent(6, 5))
            DeviceAccountManager.refreshAccounts()
            activity?.finish()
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
        // verifyCodeTv is the code field, since phoneNumberView is locked in loadData. hideKeyboard checks isAlive because
        // the fragment may go away during the 200 ms.
        mBinding!!.verifyCodeTv.postDelayed({ hideKeyboard() }, 200)
    }

    companion object {
        fun newInstance(from: Int): ReleasePhoneFragment {
            val fragment = ReleasePhoneFragment()
            fragment.scene = from
            return fragment
        }
    }
}

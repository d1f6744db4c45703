/*
 * Signs in with a phone number using either a password or a verification code, both typed into the
 * base fragment's verifyCode field. Tapping switch_login_type_ll flips loginType, and
 * updateLoginTypeViews reconfigures and clears that field. onContinue shows a loading dialog and
 * calls loginPhone. getLoginLiveData delivers the result to onLoginResult, which hides the dialog
 * and, on success, reports and posts the login and finishes the activity. While the view exists
 * the fragment is also on the event bus, where any IntegerState finishes the activity.
 */
package com.live.honey.module.phone.fragment

import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.live.honey.bean.LoginBean
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.KeyboardUtils
import config.LoginReporter
import dialog2.LoginDialog
import eventbus.EventBusHelper as EventPoster
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import eventbus.EventBusHelper
import state.IntegerState

class PhoneLoginFragment : BaseVerifyCodeFragment(), View.OnClickListener {
    /**
     * Set by newInstance through setOtherLoginVisible and read in loadData to show or hide
     * otherLoginView.
     */
    private var otherLoginVisible: Boolean = false
    //1 密码登录，2 验证码登录
    private var loginType = 1

    /**
     * verifyCode holds the password in mode 1 and the code in mode 2; an empty value sends no
     * request.
     */
    override fun onContinue() {
        if (TextUtils.isEmpty(verifyCode)) return
        showDialogLoading()
        when (loginType) {
            1 -> viewModel.loginPhone(phoneNumber, phonePrefix, password = verifyCode)
            2 -> viewModel.loginPhone(phoneNumber, phonePrefix, verifyCode = verifyCode)
        }
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        // Paired with unregister in onDestroyView, so onEventLoginChannel fires only while the
        // view exists.
        EventBusHelper.register(this)
        mBinding!!.switchLoginTypeLl.setOnClickListener(this)
        mBinding!!.otherLoginView.setOnClickListener(this)
        viewModel.getLoginLiveData().observe(viewLifecycleOwner) {
            onLoginResult(it)
        }
    }

    override fun loadData() {
        super.loadData()
        mBinding!!.phoneVerifyCodeTitleTv.text = AndroidUtils.getString2(R.string.text_login_with_phone)
        mBinding!!.phoneVerifyCodeDescTv.text = AndroidUtils.getString2(R.string.text_phone_login_desc)
        if (otherLoginVisible) {
            mBinding!!.otherLoginView.visibility = View.VISIBLE
        } else {
            mBinding!!.otherLoginView.visibility = View.GONE
        }
        mBinding!!.switchLoginTypeLl.visibility = View.VISIBLE
        // Sets up verifyCodeTv for the current mode and clears it.
        updateLoginTypeViews()
    }

    private fun onLoginResult(data: LoginBean?) {
        // Hidden before the null check so a null result also clears the dialog opened in
        // onContinue; the screen then stays open for another try.
        hideDialogLoading()
        if (data == null) {
            return
        }
        // Passes the current mode, 1 or 2, so the report separates password logins from code
        // logins.
        LoginReporter.reportLoginAuthSuccess(5, loginType)
        EventPoster.postLogin(data)
        activity?.finish()
    }

    private fun hideKeyboard() {
        if (!isAlive()) {
            return
        }
        KeyboardUtils.showSoftInput(mBinding!!.phoneNumberView)
    }

    fun setOtherLoginVisible(visible: Boolean?) {
        // A null argument counts as false.
        this.otherLoginVisible = visible == true
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.other_login_view -> {
                val dialog = LoginDialog()
                // The dialog opens already marked as agreed; the safe cast gives null if the
                // context is not a FragmentActivity.
                dialog.setAgreed(true)
                dialog.show(context as? FragmentActivity?)
            }
            //切换登录方式
            R.id.switch_login_type_ll -> {
                // Toggles between the two modes: 1 becomes 2, and 2 or any other value becomes 1.
                loginType = if (loginType == 1) {
                    2
                } else {
                    1
                }
                updateLoginTypeViews()
            }
            else -> {
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventLoginChannel(event: IntegerState) {
        activity?.finish()
    }

    private fun updateLoginTypeViews() {
        when (loginType) {
            1 -> {
                mBinding!!.verifyCodeGetBtn.visibility = View.GONE
                mBinding!!.switchLoginTypeTv.text = AndroidUtils.getString2(R.string.text_switch_email_login)
                mBinding!!.verifyCodeTv.hint = AndroidUtils.getString2(R.string.text_account_password_hint)
                // Password mode: masked text input with no length limit, and the get-code button
                // hidden.
                mBinding!!.verifyCodeTv.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                mBinding!!.verifyCodeTv.transformationMethod = PasswordTransformationMethod.getInstance()
                mBinding!!.verifyCodeTv.filters = arrayOf()
            }
            2 -> {
                mBinding!!.verifyCodeGetBtn.visibility = View.VISIBLE
                mBinding!!.switchLoginTypeTv.text = AndroidUtils.getString2(R.string.text_switch_password_login)
                mBinding!!.verifyCodeTv.hint = AndroidUtils.getString2(R.string.text_verification_code)
                // Code mode: numeric input shown in clear, capped at 4 characters by the length
                // filter, with the get-code button visible.
                mBinding!!.verifyCodeTv.inputType = InputType.TYPE_CLASS_NUMBER
                mBinding!!.verifyCodeTv.transformationMethod = HideReturnsTransformationMethod.getInstance()
                mBinding!!.verifyCodeTv.filters = arrayOf(InputFilter.LengthFilter(4))
            }
        }
        // Clearing here keeps a password typed in mode 1 from being sent as a code after
        // switching, and vice versa.
        mBinding!!.verifyCodeTv.setText("")
    }

    override fun onResume() {
        super.onResume()
        mBinding!!.phoneNumberView.postDelayed({ hideKeyboard() }, 200)
    }

    companion object {
        fun newInstance(from: Int, otherLoginVisible: Boolean?): PhoneLoginFragment {
            val fragment = PhoneLoginFragment()
            fragment.scene = from
            fragment.setOtherLoginVisible(otherLoginVisible)
            return fragment
        }
    }
}

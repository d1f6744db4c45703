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
     * Set only by newInstance before the view exists, then read in loadData to show or hide d.
     */
    private var otherLoginVisible: Boolean = false
    //1 密码登录，2 验证码登录
    private var loginType = 1

    /**
     * mVerifyCode holds the password in mode 1 and the code in mode 2; an empty value sends no
     * request.
     */
    override fun onContinue() {
        showDialogLoading()
        when (loginType) {
            1 -> {
                if (TextUtils.isEmpty(mVerifyCode)) {
                    return
                }
                viewModel.login(mPhone, mPhonePrefix, password = mVerifyCode)
            }
            2 -> {
                if (TextUtils.isEmpty(mVerifyCode)) {
                    return
                }
                viewModel.login(mPhone, mPhonePrefix, verifyCode = mVerifyCode)
            }
        }
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        // Paired with unregister in onDestroyView, so each created view registers once and removes
        // once.
        EventBusHelper.register(this)
        mBinding!!.l.setOnClickListener(this)
        mBinding!!.d.setOnClickListener(this)
        viewModel.loginLiveData.observe(viewLifecycleOwner) {
            onLoginResult(it)
        }
    }

    override fun loadData() {
        super.loadData()
        mBinding!!.i.text = AndroidUtils.getString2(R.string.text_login_with_phone)
        mBinding!!.h.text = AndroidUtils.getString2(R.string.text_phone_login_desc)
        if (otherLoginVisible) {
            mBinding!!.d.visibility = View.VISIBLE
        } else {
            mBinding!!.d.visibility = View.GONE
        }
        mBinding!!.l.visibility = View.VISIBLE
        // Sets up p for the current mode and clears it.
        updateLoginTypeViews()
    }

    private fun onLoginResult(data: LoginBean?) {
        // Hidden for both null and non-null results.
        hideDialogLoading()
        if (data == null) {
            return
        }
        // Passes loginType, 1 for password or 2 for code, with 5.
        LoginReporter.reportLoginAuthSuccess(5, loginType)
        EventPoster.postLogin(data)
        activity?.finish()
    }

    private fun hideKeyboard() {
        if (!isAlive()) {
            return
        }
        KeyboardUtils.showSoftInput(mBinding!!.f)
    }

    fun setOtherLoginVisible(visible: Boolean?) {
        // Null counts as hidden.
        this.otherLoginVisible = visible == true
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.other_login_view -> {
                val dialog = LoginDialog()
                dialog.setAgreed(true)
                // If context is not a FragmentActivity, show receives null.
                dialog.show(context as? FragmentActivity?)
            }
            //切换登录方式
            R.id.switch_login_type_ll -> {
                // Toggles 1 and 2; any other value becomes 1.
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
                mBinding!!.o.visibility = View.GONE
                mBinding!!.m.text = AndroidUtils.getString2(R.string.text_switch_email_login)
                mBinding!!.p.hint = AndroidUtils.getString2(R.string.text_account_password_hint)
                mBinding!!.p.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
                mBinding!!.p.transformationMethod = PasswordTransformationMethod.getInstance()
                // Password mode drops the 4-digit limit that code mode sets.
                mBinding!!.p.filters = arrayOf()
            }
            2 -> {
                mBinding!!.o.visibility = View.VISIBLE
                mBinding!!.m.text = AndroidUtils.getString2(R.string.text_switch_password_login)
                mBinding!!.p.hint = AndroidUtils.getString2(R.string.text_verification_code)
                mBinding!!.p.inputType = InputType.TYPE_CLASS_NUMBER
                mBinding!!.p.transformationMethod = HideReturnsTransformationMethod.getInstance()
                // Code mode accepts at most 4 characters.
                mBinding!!.p.filters = arrayOf(InputFilter.LengthFilter(4))
            }
        }
        // Clearing on every switch stops a password typed in one mode from being sent as a code in
        // the other, and the reverse.
        mBinding!!.p.setText("")
    }

    override fun onResume() {
        super.onResume()
        mBinding!!.f.postDelayed({ hideKeyboard() }, 200)
    }

    companion object {
        fun newInstance(from: Int, otherLoginVisible: Boolean?): PhoneLoginFragment {
            val fragment = PhoneLoginFragment()
            fragment.setScene(from)
            fragment.setOtherLoginVisible(otherLoginVisible)
            return fragment
        }
    }
}

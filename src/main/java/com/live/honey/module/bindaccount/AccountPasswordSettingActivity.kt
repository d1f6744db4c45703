/*
 * Screen where the user types a password twice and submits it through AccountBindViewModel. Two
 * text watchers keep trimmed copies of both fields, toggle each field's clear icon and enable the
 * continue button only while both copies are non-empty. On continue, the copies must match and
 * pass PasswordUtils.isValid before setLoginPassword runs and the button is disabled. When the
 * view model's password LiveData emits a non-empty value, the activity may open
 * AccountBindStatusActivity depending on the "from" extra, updates AccountManager2, posts
 * PasswordSetResultEvent, shows a toast and finishes. Back presses are swallowed the whole time.
 */
package com.live.honey.module.bindaccount

import account.AccountManager2
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import eventbus.EventBusHelper as EventPoster
import com.live.honey.base.ktx.KtxBaseActivity
import com.live.honey.module.bindaccount.viewmodel.AccountBindViewModel
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.PasswordUtils
import app.ui.binding.AccountPasswordSettingBinding
import account.PasswordSetResultEvent as PasswordSetEvent
import app.bindaccount.BindAccountViewModelFactory

class AccountPasswordSettingActivity : KtxBaseActivity<AccountPasswordSettingBinding>(), View.OnClickListener {
    /**
     * Trimmed text of the first field. It stays null until its watcher first fires, and the
     * continue handler compares it with confirmPassword.
     */
    private var password: String? = null
    private var confirmPassword: String? = null
    /**
     * Launch origin taken from the "from" extra. Only "bind_phone" and "bind_email" open a status
     * screen after success, so null or any other value skips it.
     */
    private var source: String? = null
    private val viewModel by viewModels<AccountBindViewModel>(factoryProducer = { BindAccountViewModelFactory() })

    override fun initBeforeOnCreate() {
        super.initBeforeOnCreate()
        source = intent.getStringExtra("from")
    }

    override fun getViewBinding(): AccountPasswordSettingBinding {
        return AccountPasswordSettingBinding.inflate(layoutInflater)
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        // An enabled callback with an empty body consumes every back press, so the screen can only
        // close through finish() after a successful save.
        onBackPressedDispatcher.addCallback(this@AccountPasswordSettingActivity, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back navigation is blocked on this screen.
            }
        })
        mBinding.passwordClearIv.setOnClickListener(this@AccountPasswordSettingActivity)
        mBinding.confirmPasswordClearIv.setOnClickListener(this@AccountPasswordSettingActivity)
        mBinding.continueBtn.setOnClickListener(this@AccountPasswordSettingActivity)
        // The watchers and focus listeners are property initializers further down. They are built
        // when the activity is constructed, so they already exist when this method wires them up.
        mBinding.passwordEditTv.addTextChangedListener(passwordWatcher)
        mBinding.confirmPasswordEditTv.addTextChangedListener(confirmPasswordWatcher)
        mBinding.passwordEditTv.onFocusChangeListener = passwordFocusListener
        mBinding.confirmPasswordEditTv.onFocusChangeListener = confirmFocusListener
        viewModel.password.observe(this@AccountPasswordSettingActivity) {
            // Null or empty emissions are ignored. Only a non-empty value counts as a completed
            // save and triggers navigation, storage, the event, the toast and finish.
            if (!it.isNullOrEmpty()) {
                if (source == "bind_phone") {
                    AccountBindStatusActivity.start(this@AccountPasswordSettingActivity, "", 6)
                } else if (source == "bind_email") {
                    AccountBindStatusActivity.start(this@AccountPasswordSettingActivity, "", 8)
                }
                AccountManager2.updatePassword(it)
                EventPoster.post(PasswordSetEvent())
                Toaster.show(R.string.text_account_set_password_success_toast)
                finish()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.password_clear_iv -> {
                mBinding.passwordEditTv.setText("")
            }

            R.id.confirm_password_clear_iv -> {
                mBinding.confirmPasswordEditTv.setText("")
            }

            R.id.continue_btn -> {
                // Both values are trimmed, so "abc " and "abc" count as equal. Matching is checked
                // before validity, which means a mismatch shows the "different" toast even when
                // both passwords are invalid.
                if (password == confirmPassword) {
                    if (!PasswordUtils.isValid(password)) {
                        Toaster.show(R.string.text_account_set_password_error_toast)
                        return
                    }
                    viewModel.setLoginPassword(password)
                    // Disabling the button blocks repeat submits while the request runs. It stays
                    // disabled until an edit to either field calls refreshSubmitState.
                    setSubmitEnabled(false)
                } else {
                    Toaster.show(R.string.text_account_set_password_diff_toast)
                }
            }

            else -> {
            }
        }
    }

    private inner class PasswordWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // The trim predicate strips leading and trailing characters at or below the space
            // character, control characters included. Input made only of spaces becomes "", which
            // hides the clear icon and keeps the button disabled.
            password = s?.toString()?.trim { it <= ' ' }
            mBinding.passwordClearIv.visibility = if ((password?.length ?: 0) > 0) View.VISIBLE else View.GONE
            refreshSubmitState()
        }
    }

    private inner class ConfirmPasswordWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            confirmPassword = s?.toString()?.trim { it <= ' ' }
            mBinding.confirmPasswordClearIv.visibility = if ((confirmPassword?.length ?: 0) > 0) View.VISIBLE else View.GONE
            refreshSubmitState()
        }
    }

    private fun setSubmitEnabled(enabled: Boolean) {
        val button = mBinding.continueBtn
        button.isEnabled = enabled
        // isSelected always mirrors isEnabled, so both view states change together.
        button.isSelected = enabled
    }

    private fun refreshSubmitState() {
        // Only emptiness is checked here. Matching and PasswordUtils validity are checked only
        // when continue is clicked.
        setSubmitEnabled(
            !password.isNullOrEmpty() &&
                !confirmPassword.isNullOrEmpty()
        )
    }

    private val passwordWatcher = PasswordWatcher()
    private val confirmPasswordWatcher = ConfirmPasswordWatcher()

    override fun onDestroy() {
        super.onDestroy()
        // Removes the same watcher and listener instances that initOnCreate attached.
        mBinding.passwordEditTv.removeTextChangedListener(passwordWatcher)
        mBinding.confirmPasswordEditTv.removeTextChangedListener(confirmPasswordWatcher)
        mBinding.passwordEditTv.onFocusChangeListener = null
        mBinding.confirmPasswordEditTv.onFocusChangeListener = null
    }

    /**
     * Gaining focus hides the other field's clear icon and shows this field's icon when it has
     * text. This checks the raw text rather than the trimmed copy, so text made only of spaces
     * also shows the icon.
     */
    private val passwordFocusListener = View.OnFocusChangeListener { _, hasFocus ->
        if (isAlive() && hasFocus) {
            mBinding.confirmPasswordClearIv.visibility = View.GONE
            if (mBinding.passwordEditTv.text?.isNotEmpty() == true) {
                mBinding.passwordClearIv.visibility = View.VISIBLE
            }
        }
    }
    private val confirmFocusListener = View.OnFocusChangeListener { _, hasFocus ->
        if (isAlive() && hasFocus) {
            // Mirror of passwordFocusListener with the two fields' roles swapped.
            mBinding.passwordClearIv.visibility = View.GONE
            if (mBinding.confirmPasswordEditTv.text?.isNotEmpty() == true) {
                mBinding.confirmPasswordClearIv.visibility = View.VISIBLE
            }
        }
    }


    companion object {
        /**
         * A null context does nothing. Otherwise from is stored as the "from" extra that the
         * activity reads back into source.
         */
        fun start(context: Context?, from: String?) {
            context?.run {
                startActivity(
                    Intent(
                        this,
                        AccountPasswordSettingActivity::class.java,
                    ).apply {
                        putExtra("from", from)
                    }
                )
            }
        }
    }
}

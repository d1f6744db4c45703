/*
 * Collects an email verification code and either logs in (type 1) or binds the email (type 2), and
 * offers a resend link throttled by a 60-second countdown. The type and email come from the extras
 * set in start. The typed code arrives through the PasswordEditText listener into verifyCode, and
 * Continue is enabled only once the field is full. Three view model LiveData streams report
 * binding, login and send-code results, and a successful send starts the timer. The timer's
 * callbacks toggle isCountingDown, which gates resend taps. EventBus login or password-set events
 * close the screen, and onDestroy releases the listener, the timer and the subscription.
 */
package com.live.honey.module.bindaccount

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import org.greenrobot.eventbus.Subscribe
import com.elmelin.hiui.PasswordEditText
import app.bindaccount.BindAccountViewModelFactory
import com.live.honey.base.ktx.KtxToolbarActivity
import com.live.honey.bean.LoginBean
import account.AccountBindStatusEvent
import eventbus.EventBusHelper
import account.PasswordSetResultEvent
import account.AccountManager2
import account.DeviceAccountManager
import config.LoginReporter
import com.live.honey.module.bindaccount.email.viewmodel.EmailBindViewModel
import app.ui.binding.EnterEmailVerifyCodeBinding
import com.live.honey.util.AndroidUtils
import formatter.NameFormatter
import com.live.honey.util.timer.CountDownTimer2
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.KeyboardUtils
import org.greenrobot.eventbus.ThreadMode

class EnterEmailVerifyCodeActivity : KtxToolbarActivity<EnterEmailVerifyCodeBinding>(), View.OnClickListener {

    companion object {

        /**
         * Any type other than 1 or 2 leaves the Continue button with no effect.
         */
        fun start(context: Context?, type: Int, email: String?) {
            if (context == null) {
                return
            }
            val intent = Intent(context, EnterEmailVerifyCodeActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("email", email)
            context.startActivity(intent)
        }

        private fun createViewModelFactory(): ViewModelProvider.Factory = BindAccountViewModelFactory()
    }

    private var email: String? = null
    private var type = 0
    /**
     * Set only by textChangeListener, so it stays null until the user types.
     */
    private var verifyCode: String? = null
    /**
     * True from the timer's onStart until onFinish or onCancel; while true, resend taps are
     * ignored.
     */
    private var isCountingDown = false

    private val viewModel by viewModels<EmailBindViewModel> { createViewModelFactory() }

    override fun getViewBinding(): EnterEmailVerifyCodeBinding {
        return EnterEmailVerifyCodeBinding.inflate(layoutInflater)
    }

    override fun initBeforeOnCreate() {
        super.initBeforeOnCreate()
        type = intent.getIntExtra("type", 0)
        email = intent.getStringExtra("email")
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        super.initOnCreate(savedInstanceState)
        EventBusHelper.register(this)

        mBinding.editText.setOnTextChangeListener(textChangeListener)
        mBinding.continueButton.setOnClickListener(this)
        mBinding.emailVerifyCodeResendView.setOnClickListener(this)


        showDescription()
        observeViewModel()
    }

    private fun showDescription() {

        val description = AndroidUtils.getString2(R.string.text_email_enter_verify_code_desc)

        // Highlights the email address in place of the "%s" placeholder
        val span = SpannableStringBuilder(description)
        val emailSpan = SpannableString(NameFormatter.format(email))
        val color = Color.parseColor("#3462ff")
        emailSpan.setSpan(ForegroundColorSpan(color), 0, emailSpan.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // Replaces the two characters of "%s" with the highlighted email; for a description "Code
        // sent to %s", indexOf gives 13, so characters 13 to 15 are swapped out.
        span.replace(span.toString().indexOf("%s"), span.toString().indexOf("%s") + 2, emailSpan)

        mBinding.emailVerifyCodeDescView.text = span

        // Passing 0 fails the > 0 test, so the plain resend text shows before any code is sent.
        updateResendText(0)
    }

    private fun observeViewModel() {
        viewModel.email.observe(this) {
            onEmailBound(it)
        }

        viewModel.loginResult.observe(this) {
            onLoginResult(it)
        }

        viewModel.verifyCodeResult.observe(this) {
            onSendCodeResult(it)
        }
    }

    /**
     * A null or empty emission is ignored. On success, the next screen starts before finish. Which
     * screen depends on whether a password already exists. The posted AccountBindStatusEvent makes
     * any registered BindAccountActivity reload.
     */
    private fun onEmailBound(email: String?) {
        if (!email.isNullOrEmpty()) {
            if (AccountManager2.hasPassword()) {
                AccountBindStatusActivity.start(this, "", 8)
            } else {
                AccountPasswordSettingActivity.start(this, "bind_email")
            }
            AccountManager2.updateEmail(email)
            EventBusHelper.post(AccountBindStatusEvent(8, 2))
            DeviceAccountManager.refreshAccounts()
            finish()
        }
    }

    /**
     * Always clears the loading dialog shown for a type-1 Continue; a null result leaves the
     * screen open, while a sticky post reaches subscribers that register later.
     */
    private fun onLoginResult(loginBean: LoginBean?) {
        hideDialogLoading()
        loginBean?.let {
            LoginReporter.reportLoginAuthSuccess(8, 2)
            EventBusHelper.postSticky(it)
            finish()
        }
    }

    /**
     * The countdown starts only on success with a non-empty email, but the message in third is
     * toasted either way.
     */
    private fun onSendCodeResult(result: Triple<Boolean, Any?, String?>) {
        if (result.first && !TextUtils.isEmpty(email)) {
            startCountDown()
        }
        Toaster.show(result.third)
    }

    private fun showKeyboard() {
        // The 200 ms delayed call from onResume can run after the activity is gone, so the
        // keyboard is shown only while it is alive.
        if (isAlive) {
            KeyboardUtils.showSoftInput(mBinding.editText)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.continue_btn -> {
                KeyboardUtils.hideSoftInput(mBinding.editText)
                // Only login shows a loading dialog, which onLoginResult hides; binding shows
                // none.
                if (type == 1) {
                    showDialogLoading()
                    viewModel.emailLogin(email, verifyCode, null)
                } else if (type == 2) {
                    viewModel.bindEmail(email, verifyCode)
                }
            }
            R.id.email_verify_code_resend_tv -> {
                if (!isCountingDown) {
                    viewModel.getEmailVerifyCode(email, type, 2)
                }
            }
        }
    }

    private val textChangeListener = object : PasswordEditText.OnTextChangeListener {
        override fun onTextChanged(content: String?, isFull: Boolean) {
            // Enabled and selected both follow isFull, so a partial code can never be submitted.
            mBinding.continueButton.isEnabled = isFull
            mBinding.continueButton.isSelected = isFull
            verifyCode = content
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        mBinding.editText.setOnTextChangeListener(null)
        // Releasing the timer stops ticks from updating the views of a destroyed activity.
        countDownTimer.release()
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventLoginResult(loginBean: LoginBean?) {
        this.finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventPasswordSetResult(result: PasswordSetResultEvent?) {
        this.finish()
    }

    override fun onResume() {
        super.onResume()
        mBinding.editText.postDelayed({
            showKeyboard()
        }, 200)
    }

    private val countDownTimer: CountDownTimer2 = object : CountDownTimer2() {
        override fun onTick(countDownInterval: Long, millisUntilFinished: Long) {
            // Integer division drops the fraction: 59,500 ms shows 59. At 0, cancel triggers
            // onCancel, which clears isCountingDown, and the text returns to plain resend.
            updateResendText(millisUntilFinished / 1_000)
            if (millisUntilFinished == 0L) {
                cancel()
            }
        }

        override fun onStart() {
            isCountingDown = true
        }

        override fun onFinish() {
            isCountingDown = false
        }

        override fun onCancel() {
            isCountingDown = false
        }
    }

    private fun updateResendText(secondsUntilFinished: Long) {
        var resendText = AndroidUtils.getString2(R.string.text_email_get_verify_code_resend)
        // Zero or negative seconds keep the plain resend text; only positive seconds use the
        // countdown format.
        if (secondsUntilFinished > 0) {
            resendText = String.format(
                AndroidUtils.getString2(R.string.text_email_get_verify_code_countdown),
                secondsUntilFinished
            )
        }
        mBinding.emailVerifyCodeResendView.text = resendText
    }

    private fun startCountDown() {
        // One tick per second across 60,000 ms, so the resend link stays locked for about a
        // minute.
        countDownTimer.countDownInterval = 1_000
        countDownTimer.countDownTime = 60_000
        countDownTimer.start()
    }
}

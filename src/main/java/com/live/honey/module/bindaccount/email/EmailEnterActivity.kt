/*
 * A screen that takes an email address and either binds it (type 2) or logs in with it (type 1),
 * by password or by emailed code. Text watchers copy each field into the email and password fields
 * and recompute whether the continue button is enabled. A continue tap checks the email format and
 * calls the view model. The view model's LiveData results re-enable the button and then either
 * open the code-entry screen or post the login bean and finish. The screen is registered with the
 * event bus from initOnCreate to onDestroy, and a popup of the device's Google accounts is offered
 * shortly after creation.
 */
package com.live.honey.module.bindaccount.email

import account.AccountBindStatusEvent as AccountBindEvent
import account.PasswordSetResultEvent as PasswordSetEvent
import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import app.ui.binding.EmailEnterBinding
import app.bindaccount.BindAccountViewModelFactory
import eventbus.EventBusHelper
import com.live.honey.base.ktx.KtxToolbarActivity
import com.live.honey.bean.LoginBean
import com.live.honey.live.bean.ChatOperateData
import com.live.honey.live.component.SCREEN_WIDTH
import com.live.honey.module.bindaccount.EnterEmailVerifyCodeActivity
import com.live.honey.module.bindaccount.email.viewmodel.EmailBindViewModel
import com.live.honey.module.message.panel.ListPanelView
import com.live.honey.util.AndroidUtils
import com.live.honey.view.BubblePopupWindow
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.KeyboardUtils
import com.welvavik.core.util.utilcode.util.RegexUtils
import config.LoginReporter
import dialog2.LoginDialog
import eventbus.EventBusHelper as EventPoster
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import org.greenrobot.eventbus.ThreadMode
import app.popup.ChatOperateListener
import app.popup.SimplePopup
import state.IntegerState
import unnamed.moveCursorToEndLater

/**
 * Also acts as the click listener for every tappable view, dispatching on view id in onClick.
 */
class EmailEnterActivity : KtxToolbarActivity<EmailEnterBinding>(), View.OnClickListener {

    /**
     * Read from the "type" extra: 2 hides the password row and always requests a code; 1 enables
     * the login flows; any other value leaves the layout texts and sends no request.
     */
    private var bindType: Int = 0

    /**
     * Mirrors the email field; it is null until EmailTextWatcher first fires, which is why reads
     * use null-safe checks.
     */
    private var email: String? = null

    /**
     * Mirrors the password field through PasswordTextWatcher. It only gates the button when
     * bindType is 1 and loginMode is 1.
     */
    private var password: String? = null

    /**
     * Only consulted in login mode, where it decides whether otherLoginView is shown.
     */
    private var showOtherLoginChannel: Boolean = false

    /**
     * Kept so showGoogleAccountPopup can refuse to stack a second popup, and so onDestroy can
     * release it.
     */
    private var popup: SimplePopup? = null

    private val viewModel: EmailBindViewModel by viewModels {
        BindAccountViewModelFactory()
    }

    /**
     * Lazy, so AccountManager is looked up only when the account popup is first built.
     */
    private val accountManager: AccountManager by lazy {
        AccountManager.get(this@EmailEnterActivity)
    }

    /**
     * 1、密码登录
     * 2、验证码登录
     */
    private var loginMode = 1

    override fun getViewBinding(): EmailEnterBinding {
        return EmailEnterBinding.inflate(layoutInflater)
    }

    /**
     * Extras are read here, before initOnCreate, because updateTexts there already branches on
     * bindType and showOtherLoginChannel.
     */
    override fun initBeforeOnCreate() {
        super.initBeforeOnCreate()
        bindType = intent.getIntExtra("type", 0)
        showOtherLoginChannel = intent.getBooleanExtra("show_other_login_channel", false)
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        super<KtxToolbarActivity>.initOnCreate(savedInstanceState)
        EventBusHelper.register(this)
        mBinding.emailEditTv.addTextChangedListener(emailWatcher)
        mBinding.passwordEditTv.addTextChangedListener(passwordWatcher)
        mBinding.emailEditTv.onFocusChangeListener = emailFocusListener
        mBinding.passwordEditTv.onFocusChangeListener = passwordFocusListener
        mBinding.emailEditTv.setOnClickListener(this)
        mBinding.emailClearIv.setOnClickListener(this)
        mBinding.passwordClearIv.setOnClickListener(this)
        mBinding.continueBtn.setOnClickListener(this)
        mBinding.switchLoginTypeLl.setOnClickListener(this)
        mBinding.otherLoginView.setOnClickListener(this)
        updateTexts()
        observeViewModel()
        // Deferred 200 ms instead of running inside onCreate; the popup method itself returns
        // early if there are no Google accounts.
        mBinding.emailEditTv.postDelayed({ showGoogleAccountPopup() }, 200)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.email_clear_iv -> {
                mBinding.emailEditTv.setText("")
            }
            R.id.password_clear_iv -> {
                mBinding.passwordEditTv.setText("")
            }
            R.id.email_edit_tv -> {
                // Tapping the field offers the accounts again only while it is empty.
                if (TextUtils.isEmpty(email)) {
                    showGoogleAccountPopup()
                }
            }
            R.id.continue_btn -> {
                // Requests are sent only when RegexUtils.isEmail accepts the text. A null email is checked as
                // "".
                if (RegexUtils.isEmail(email ?: "")) {
                    KeyboardUtils.hideSoftInput(this)
                    // bindType 2 always asks for a code; bindType 1 picks password login or a code
                    // request by loginMode.
                    when (bindType) {
                        2 -> {
                            viewModel.getEmailVerifyCode(email, bindType, 1)
                        }
                        1 -> {
                            when (loginMode) {
                                1 -> {
                                    // The loading dialog is shown only for password login, and the
                                    // loginResult observer hides it.
                                    showDialogLoading()
                                    viewModel.emailLogin(email, null, mBinding.passwordEditTv.text.toString())
                                }
                                2 -> {
                                    viewModel.getEmailVerifyCode(email, bindType, 1)
                                }
                            }
                        }
                    }
                    // Disabled after sending so repeated taps send nothing more until an observer
                    // calls setSubmitEnabled(true) again.
                    setSubmitEnabled(false)
                } else {
                    Toaster.show(AndroidUtils.getString2(R.string.text_email_error))
                }
            }
            R.id.switch_login_type_ll -> {
                // Toggles between mode 1 (password) and mode 2 (code).
                loginMode = if (loginMode == 1) 2 else 1
                updateSwitchLabels()
                // Recomputed because mode 1 also needs a password. Switching to mode 2 clears the
                // password field, which fires the watcher as well.
                updateSubmitState()
            }
            R.id.other_login_view -> {
                val loginDialog = LoginDialog()
                loginDialog.setAgreed(true)
                loginDialog.show(this)
            }
        }
    }

    override fun onDestroy() {
        // The same watcher and listener instances added in initOnCreate are detached, and the
        // popup is released before the activity is torn down.
        mBinding.emailEditTv.removeTextChangedListener(emailWatcher)
        mBinding.passwordEditTv.removeTextChangedListener(passwordWatcher)
        mBinding.emailEditTv.onFocusChangeListener = null
        mBinding.passwordEditTv.onFocusChangeListener = null
        popup?.release()
        popup = null
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventAccountBindStatus(event: AccountBindEvent) {
        // Only type 8 with status 2 closes the screen; other bind-status events are ignored.
        if (event.type == 8 && event.status == 2) {
            finish()
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventLoginChannel(event: IntegerState) {
        // Any IntegerState event closes the screen, whatever its value.
        finish()
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventLoginResult(event: LoginBean?) {
        // Any login result closes the screen, including a null one.
        finish()
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventPasswordSetResult(passwordSetEvent: PasswordSetEvent?) {
        finish()
    }

    override fun onResume() {
        super.onResume()
        // The keyboard is requested on every resume after a 200 ms delay; showKeyboard skips it
        // once the activity is no longer alive.
        mBinding.emailEditTv.postDelayed({ showKeyboard() }, 200)
    }

    /**
     * Bind mode hides the password row and the mode switch. Login mode shows the switch and lets
     * updateSwitchLabels set the password row and button text.
     */
    private fun updateTexts() {
        when (bindType) {
            2 -> {
                mBinding.emailEnterTitleTv.text = AndroidUtils.getString2(R.string.text_email_bind_title)
                mBinding.emailEnterDescTv.text = AndroidUtils.getString2(R.string.text_email_bind_desc)
                mBinding.continueBtn.text = AndroidUtils.getString2(R.string.text_continue)
                mBinding.passwordLl.visibility = View.GONE
                mBinding.switchLoginTypeLl.visibility = View.GONE
            }
            1 -> {
                mBinding.emailEnterTitleTv.text = AndroidUtils.getString2(R.string.text_email_login_title)
                mBinding.emailEnterDescTv.text = AndroidUtils.getString2(R.string.text_email_login_desc)
                mBinding.switchLoginTypeLl.visibility = View.VISIBLE
                updateSwitchLabels()
                if (showOtherLoginChannel) {
                    mBinding.otherLoginView.visibility = View.VISIBLE
                } else {
                    mBinding.otherLoginView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Mode 1 shows the password row. Mode 2 hides it and empties the field, so a password typed
     * earlier cannot enable the button in code mode.
     */
    private fun updateSwitchLabels() {
        when (loginMode) {
            1 -> {
                mBinding.passwordLl.visibility = View.VISIBLE
                val label = AndroidUtils.getString2(R.string.text_switch_email_login)
                mBinding.switchLoginTypeTv.text = label
                mBinding.continueBtn.text = AndroidUtils.getString2(R.string.text_submit)
            }
            2 -> {
                val label = AndroidUtils.getString2(R.string.text_switch_password_login)
                mBinding.passwordLl.visibility = View.GONE
                mBinding.switchLoginTypeTv.text = label
                mBinding.passwordEditTv.setText("")
                mBinding.continueBtn.text = AndroidUtils.getString2(R.string.text_continue)
            }
        }
    }

    private fun observeViewModel() {
        // The Triple's first item is the success flag and its third is a message that is toasted
        // in every case. The code screen opens only on success with a non-empty email.
        viewModel.verifyCodeResult.observe(this) { p ->
            if (p.first && !TextUtils.isEmpty(email)) {
                EnterEmailVerifyCodeActivity.start(this@EmailEnterActivity, bindType, email)
            }
            setSubmitEnabled(true)
            Toaster.show(p.third)
        }
        // A null bean counts as a failed login, and only the button is re-enabled. A non-null bean
        // is reported, broadcast on the event bus, and then the screen finishes.
        viewModel.loginResult.observe(this) { loginBean ->
            hideDialogLoading()
            if (loginBean != null) {
                LoginReporter.reportLoginAuthSuccess(8, 1)
                EventPoster.post(loginBean)
                finish()
            }
            setSubmitEnabled(true)
        }
    }

    fun showGoogleAccountPopup() {
        // Returns when a popup is already visible, so repeated taps don't stack popups.
        if (popup?.isShowing == true) {
            return
        }
        // Each Google account name on the device becomes one list item.
        var itemList = mutableListOf<ChatOperateData>()
        // 获取设备上所有Google账户
        val accounts: Array<out Account> = accountManager.getAccountsByType("com.google")
        for (account in accounts) {
            itemList.add(ChatOperateData().also { it.content = account.name })
        }
        // With no accounts, no popup is built and popup keeps its previous value.
        if (itemList.isEmpty()) {
            return
        }
        val listPanelView = ListPanelView(this)
        // The list width, screen width minus 24 dp, matches the popup width set below.
        listPanelView.setupList(
            itemList,
            1,
            accountListener,
            SCREEN_WIDTH - AndroidUtils.dpToPx(24),
            ViewGroup.LayoutParams.WRAP_CONTENT,
            AndroidUtils.dpToPx(186),
            AndroidUtils.dpToPx(44),
            R.color.color_73747a
        )
        // The built popup is stored in popup. Its dismiss listener releases the list panel, so the
        // panel's resources are freed however the popup closes.
        popup = SimplePopup(this).setContentView(mBinding.emailLl).setAnchorView(listPanelView)
            .setPosition(BubblePopupWindow.ArrowDirection.BOTTOM).setPopupOffsets(
                AndroidUtils.dpToPx(8),
                AndroidUtils.dpToPx(8),
                AndroidUtils.dpToPx(8),
                AndroidUtils.dpToPx(8)
            ).setMarginHorizontal(0).setMarginVertical(0).setCornerRadius(8)
            .setPopupWidth(SCREEN_WIDTH - AndroidUtils.dpToPx(24))
            .setBorderColor(R.color.color_00000026).setDismissListener {
                listPanelView.release()
            }.show().show2()
    }

    /**
     * Picking an account fills the email field, which runs EmailTextWatcher and updates the
     * button. Clearing popup lets the next showGoogleAccountPopup call build a fresh one.
     */
    val accountListener = object : ChatOperateListener {

        override fun onChatOperate(data: ChatOperateData?) {
            mBinding.emailEditTv.setText(data?.content)
            // The cursor move is deferred, as its name says, instead of done right after setText.
            mBinding.emailEditTv.moveCursorToEndLater()
            popup?.let {
                if (it.isShowing) {
                    it
                } else {
                    null
                }
            }?.dismiss()
            popup = null
        }
    }

    /**
     * Enabled and selected are always set together, so the button's state and its selected look
     * stay in step.
     */
    private fun setSubmitEnabled(enable: Boolean) {
        mBinding.continueBtn.isEnabled = enable
        mBinding.continueBtn.isSelected = enable
    }

    /**
     * Held in fields so onDestroy can remove the exact instances that were added.
     */
    private val emailWatcher = EmailTextWatcher(this)

    private val passwordWatcher = PasswordTextWatcher(this)

    // 未重写的回调交给一个什么都不做的代理
    class EmailTextWatcher(private val activity: EmailEnterActivity) : TextWatcher by (Proxy.newProxyInstance(
        TextWatcher::class.java.classLoader,
        arrayOf(TextWatcher::class.java),
        InvocationHandler { _, _, _ -> }
    ) as TextWatcher) {

        // Only afterTextChanged is overridden. It stores the text, shows the clear icon only when
        // the text is non-empty, and refreshes the button.
        override fun afterTextChanged(editable: Editable?) {
            activity.email = editable.toString()
            activity.mBinding.emailClearIv.visibility = if (activity.email?.isNotEmpty() == true) View.VISIBLE else View.GONE
            activity.updateSubmitState()
        }
    }

    /**
     * Same pattern as EmailTextWatcher, for the password field and its clear icon.
     */
    class PasswordTextWatcher(private val activity: EmailEnterActivity) : TextWatcher by (Proxy.newProxyInstance(
        TextWatcher::class.java.classLoader,
        arrayOf(TextWatcher::class.java),
        InvocationHandler { _, _, _ -> }
    ) as TextWatcher) {

        override fun afterTextChanged(editable: Editable?) {
            activity.password = editable.toString()
            activity.mBinding.passwordClearIv.visibility = if (activity.password?.isNotEmpty() == true) View.VISIBLE else View.GONE
            activity.updateSubmitState()
        }
    }

    /**
     * The format is not checked here, only non-emptiness. For example, "a@b" with an empty
     * password gives false in login mode 1 but true in mode 2 or bind mode.
     */
    private fun updateSubmitState() {
        val hasEmail = email?.isNotEmpty() == true
        val enabled = if (bindType == 1 && loginMode == 1) {
            hasEmail && password?.isNotEmpty() == true
        } else {
            hasEmail
        }
        setSubmitEnabled(enabled)
    }

    /**
     * On gaining focus, the other field's clear icon is hidden and this field's icon is shown if
     * it has text. Losing focus changes nothing.
     */
    private val emailFocusListener = View.OnFocusChangeListener { _, hasFocus ->
        if (!isAlive()) {
            return@OnFocusChangeListener
        }
        if (hasFocus) {
            mBinding.passwordClearIv.visibility = View.GONE
            if (mBinding.emailEditTv.text?.isNotEmpty() == true) {
                mBinding.emailClearIv.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Mirror of emailFocusListener for the password field.
     */
    private val passwordFocusListener = View.OnFocusChangeListener { _, hasFocus ->
        if (!isAlive()) {
            return@OnFocusChangeListener
        }
        if (hasFocus) {
            mBinding.emailClearIv.visibility = View.GONE
            if (mBinding.passwordEditTv.text?.isNotEmpty() == true) {
                mBinding.passwordClearIv.visibility = View.VISIBLE
            }
        }
    }

    private fun showKeyboard() {
        if (isAlive()) {
            KeyboardUtils.showSoftInput(mBinding.emailEditTv)
        }
    }

    /**
     * A null context starts nothing. A null showOtherLoginChannel is stored as a null extra, which
     * getBooleanExtra reads back as false.
     */
    companion object Launcher {
        fun start(context: Context?, type: Int, showOtherLoginChannel: Boolean? = false) {
            context?.apply {
                val intent =
                    Intent(context, EmailEnterActivity::class.java).putExtra("type", type).putExtra("show_other_login_channel", showOtherLoginChannel)
                context.startActivity(intent)
            }
        }
    }
}

/*
 * Runs the login screen: it decides whether a signed-in user can go straight on or must pick a
 * login method, and it drives the platform, phone, email and device-account logins. startInternal
 * clears the session and relaunches this screen in a new task, and a static flag blocks repeat
 * launches. On create, checkLaunchState branches on login state. Without a login it shows the
 * video, the buttons and the terms. With a login it waits for config when needed, and
 * navigateToHome then routes by the user's initialize value. View-model LiveData results feed back
 * into checkLaunchState and navigateToHome, and the hasNavigated flag keeps navigation to at most
 * once per instance.
 */
package com.live.honey.module.login

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.activity.viewModels
import app.base2.SystemUiConfiguration
import app.base2.WindowInsetsApplier
import app.config3.AppConfigManager
import app.config5.ChannelChecks
import app.devicelogin.AccountCallback
import app.devicelogin.DeviceAccountView
import app.login.LoginViewModel
import app.log.LoganLogger
import app.monitor.TraceReporter
import app.profile.FollowRepository
import app.router.AppRouter
import app.ui.binding.LoginBinding
import account.AccountManager2
import account.DeviceAccountManager
import domain.DomainManager
import com.live.honey.base.ktx.KtxBaseActivity
import com.live.honey.bean.ConfigBean
import com.live.honey.bean.DeviceAccountData
import com.live.honey.bean.PersonalInfo
import com.live.honey.module.ad.OpeningAdManager
import com.live.honey.module.bindaccount.email.EmailEnterActivity
import com.live.honey.module.login.manager.ApkSecurityCheckManager
import com.live.honey.module.login.manager.LoginManager
import com.live.honey.module.login.manager.LoginPlatformManager
import com.live.honey.module.main.MainActivity
import com.live.honey.module.main.MainInitializer
import com.live.honey.module.phone.PhoneVerifyCodeActivity
import com.live.honey.module.regist.NewRegisterActivity
import com.live.honey.perf.webview.WebViewHelper
import com.live.honey.util.AndroidUtils
import com.live.honey.util.TimeUtils
import com.live.honey.view.MaterialDialogFactory
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ActivityUtils
import com.welvavik.core.util.utilcode.util.NetworkUtils
import com.welvavik.core.util.utilcode.util.ScreenUtils
import config.ConfigManager
import config.LoginReporter
import dialog2.LoginDialog
import dialog2.OtherChannelLoginDialog
import router.ActionRouter
import chat.ChatManager
import java.util.concurrent.atomic.AtomicBoolean
import app.auth.LoginStateProvider

class LoginActivity : KtxBaseActivity<LoginBinding>(), View.OnClickListener, DeviceAccountView {

    /**
     * Fade-in animator for the bottom button area, kept so onDestroy can cancel it.
     */
    private var alphaAnimator: ObjectAnimator? = null

    private val viewModel: LoginViewModel by viewModels()

    private val webViewPreloader by lazy { WebViewHelper() }

    /**
     * Set in initData and used to report how long it took before the login options were shown.
     */
    private var startTimeMillis: Long = 0
    /**
     * Set once navigateToHome has started the next screen, so that later config or login callbacks
     * cannot navigate again.
     */
    private var hasNavigated = false

    private val agreementService by lazy { AppRouter.requireService(LoginStateProvider::class.java) }

    /**
     * 标记：以便于登录成功后直接使用
     */
    private var action: String? = null

    /**
     * 进入页面的来源
     */
    private var source: String? = null

    /**
     * Guards setupPrivacyAndAnimation, which updateLoginViewVisibility may reach more than once.
     */
    private var hasSetupPrivacy = false

    companion object {
        /**
         * Process-wide flag shared by every LoginActivity instance and by startInternal, so a
         * second launch request is dropped while one is pending.
         */
        private val loginInProgress = AtomicBoolean(false)

        @JvmStatic
        fun startLoginActivity(context: Context) {
            startInternal(context, "", "")
        }

        @JvmStatic
        fun startLoginActivityWithBanMsg(context: Context, banMsg: String?) {
            startInternal(context, banMsg, "")
        }

        /**
         * Only one launch goes through while the flag is set; later calls return without clearing
         * the session. The flag is cleared when a login option is chosen, a device-account login
         * starts or the login screen is destroyed.
         */
        fun startInternal(context: Context, banMsg: String? = "", extra: String? = "") {
            // The get and set are two separate steps, not one compare-and-set, so two threads
            // calling at the same moment could both pass.
            if (loginInProgress.get()) return
            loginInProgress.set(true)

            // Clears chat, the stored user and the saved server time before launching. With a
            // saved time of 0, checkLoginEligibility takes the config-loading branch on the next
            // logged-in check.
            ChatManager.release()
            AccountManager2.clearUser()
            LoginManager.saveServerTime(0)
            val intent = Intent(context, LoginActivity::class.java)

            // CLEAR_TASK together with NEW_TASK removes every other activity in the task, so the
            // login screen becomes the task's only activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // The extra argument is accepted but never put into the intent. Only the ban message
            // reaches the activity, and initData shows it in a dialog.
            intent.putExtra("BanMsg", banMsg)

            context.startActivity(intent)
        }
    }

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        return super.getSystemUiConfiguration().apply {
            // Status bar insets are not applied, so the content draws under the status bar, while
            // rootLayout gets bottom padding for the navigation bar.
            applyStatusBarWindowInsets = false
            paddingNavigationBarWindowInsetsViews.add(mBinding.rootLayout)
        }
    }

    override fun initBeforeOnCreate() {
        super.initBeforeOnCreate()
        setDark(false)
        WindowInsetsApplier.attachTo(mBinding.root, LoginActivity::class.java.canonicalName!!)
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        try {
            // A deep-link URI may carry an action query parameter. It is kept so that
            // MainActivity.startWithAction can run it after login, and a failure to parse it is
            // only logged.
            action = intent.data?.getQueryParameter("action")
        } catch (e: Exception) {
            LoganLogger.info(TAG, "e: $e")
        }

        // 页面已存在并被带到前台：只分发 action 后关闭
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            if (!TextUtils.isEmpty(action)) {
                ActionRouter.dispatch(this@LoginActivity, action)
            }
            finish()
            return
        }

        // In a virtual environment the method stops here, so no buttons are wired, no observers
        // are registered and no navigation happens.
        if (ApkSecurityCheckManager.instance.isVirtualEnvironment()) return

        setLoginButtonsVisibility()
        if (ChannelChecks.isLiteBuild()) {
            mBinding.liteBadgeIv.setImageResource(R.drawable.icon_honey_jar_lite)
            mBinding.liteBadgeIv.visibility = View.VISIBLE
        }

        mBinding.facebookLoginView.setOnClickListener(this)
        mBinding.googleLoginView.setOnClickListener(this)
        mBinding.huaweiLoginView.setOnClickListener(this)
        mBinding.tiktokLoginView.setOnClickListener(this)
        mBinding.otherLoginView.setOnClickListener(this)

        initData()
        observeLoginState()
        LoginManager.syncServerTime()

        // The trace marks withLoginUi as true when the user is not logged in. In that case it also
        // records that no splash UI was shown.
        val isLoginReady = agreementService.isLoggedIn()
        TraceReporter.instance.putTraceAttribute(
            "t_app_start_UiMain",
            "withLoginUi",
            (!isLoginReady).toString()
        )
        if (!isLoginReady) {
            TraceReporter.instance.putTraceAttribute(
                "t_app_start_UiMain",
                "withSplashUi",
                "false"
            )
        }
    }

    private fun initData() {
        startTimeMillis = System.currentTimeMillis()
        source = intent.getStringExtra("extra_source")

        // Posted to the root view so the user-agent preload runs after the first layout pass, and
        // it is skipped if the activity has died by then.
        mBinding.root.post {
            if (!ActivityUtils.isActivityAlive(this)) return@post
            WebViewHelper.preloadUserAgent(applicationContext)
        }

        // Passing true means a logged-in user who goes straight on may get the opening ad. Calls
        // that come later from login results pass false.
        checkLaunchState(true)
        val banMsg = intent.getStringExtra("BanMsg")
        showBanMessage(banMsg)

        handleNotificationSource()
    }

    private fun observeLoginState() {
        viewModel.register()
        // A non-null result means a login succeeded. The launch state is then re-checked and,
        // outside the lite channel, navigation is tried. A null result re-enables the buttons and
        // hides the loading dialog so the user can try again.
        viewModel.loginResult.observe(this) { loginBean ->
            LoganLogger.debug(TAG, "loginBean = $loginBean")
            if (loginBean != null) {
                checkLaunchState()
                if (!ChannelChecks.isLiteChannel()) {
                    navigateToHome(false)
                }

                MainInitializer.instance.postChannelReportLow()
                LoginReporter.send("status_login_success")

                // Device accounts are refreshed only when the new user's initialize value is 2.
                if (loginBean.initialize == 2) {
                    DeviceAccountManager.refreshAccounts()
                }
            } else {
                setLoginButtonsEnabled(true)
                hideDialogLoading()
            }
        }
        // The "more options" button is shown only when a config arrives with
        // isShowMoreLoginPlatform set. A null config hides it.
        viewModel.loginConfig.observe(this) { config ->
            if (config != null) {
                if (config.isShowMoreLoginPlatform) {
                    mBinding.otherLoginView.visibility = View.VISIBLE
                } else {
                    mBinding.otherLoginView.visibility = View.GONE
                }
            } else {
                mBinding.otherLoginView.visibility = View.GONE
            }
        }
        viewModel.deviceLoginError.observe(this) { pair ->
            pair ?: return@observe
            showQuickLoginFailedDialog(pair.first, pair.second)
        }
        // An error code is handled as a login type and re-runs that login method, for example 6
        // opens phone login.
        viewModel.loginErrorCode.observe(this) { loginType ->
            handleLoginType(loginType)
        }
    }

    private fun checkLaunchState(isShowAd: Boolean? = false) {
        // When this screen is not the task root and was started from the launcher's MAIN intent,
        // it closes. A launcher tap then resumes the existing task instead of stacking a new login
        // screen.
        if (!isTaskRoot) {
            val intent = intent
            if (intent != null) {
                val action = intent.action
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && Intent.ACTION_MAIN == action
                ) {
                    finish()
                    return
                }
            }
        }

        // When the user is not logged in, loadConfigThenNavigate only prefetches config, because
        // navigateToHome returns at once without a login. The real work here is showing the video
        // and the buttons and preloading the WebView.
        if (!agreementService.isLoggedIn()) {
            LoginReporter.reportLoginAuthShown(System.currentTimeMillis() - startTimeMillis)
            loadConfigThenNavigate()
            showLoginVideo()

            mBinding.root.post {
                if (!ActivityUtils.isActivityAlive(this)) return@post

                webViewPreloader.initWebViewOnMain(applicationContext)
            }
            return
        }

        // When a logged-in user is offline, navigation is attempted at once. It still does nothing
        // if config is missing.
        if (!NetworkUtils.isConnected()) {
            navigateToHome(false)
            return
        }

        checkLoginEligibility(isShowAd)
        fetchLoginConfig()
    }

    private fun checkLoginEligibility(isShowAd: Boolean?) {
        // If the saved server time falls on the same day and config is present, the app navigates
        // at once and refreshes config in the background. Otherwise it waits for config and then
        // saves the current time.
        val lastServerTime = LoginManager.getSavedServerTime()
        val nowTime = System.currentTimeMillis()
        if (TimeUtils.isSameDay(lastServerTime, nowTime) && !AppConfigManager.instance.isConfigMissing()) {
            navigateToHome(isShowAd)
            ConfigManager.requestConfig()
        } else {
            // 当天第一次启动 或者 配置丢失，请求配置成功后再跳转
            loadConfigThenNavigate(isShowAd)
            LoginManager.saveServerTime(System.currentTimeMillis())
        }
    }

    /**
     * Called from several places, including config callbacks, login results and eligibility
     * checks. It proceeds only when the user is logged in, config is present and no navigation has
     * happened yet.
     */
    private fun navigateToHome(isShowAd: Boolean?) {
        // 检查登录准备就绪
        if (!agreementService.isLoggedIn()) return

        // 等到配置加载完成后再做跳转
        if (AppConfigManager.instance.isConfigMissing()) return

        if (hasNavigated) return
        LoganLogger.warn(TAG, "initialized = ${AccountManager2.getCurrentUser()?.initialize}, isShowAd = $isShowAd")
        hasNavigated = true

        AppConfigManager.instance.getSafeDomains()?.let {
            DomainManager.getInstance().setDomains(it)
        }

        hideDialogLoading()

        // A value of 0, or any value other than 1 or 2, opens registration. Values 1 and 2 open
        // the main screen with the deep-link action and set whether the opening ad shows. The
        // activity finishes in every case.
        when (AccountManager2.getCurrentUser().initialize) {
            0 -> {
                NewRegisterActivity.start(this)
            }
            1 -> {
                OpeningAdManager.instance.setShowing(isShowAd == true)
                MainActivity.startWithAction(this, action)
            }
            2 -> {
                LoganLogger.warn("AppStartup", "on initialize register completed")
                OpeningAdManager.instance.setShowing(isShowAd == true)
                MainActivity.startWithAction(this, action)
            }

            else -> {
                NewRegisterActivity.start(this)
            }
        }
        finish()
    }

    private fun fetchLoginConfig() {
        // Refreshes the stored user and tags in the background for a logged-in user. A null result
        // leaves them unchanged.
        FollowRepository.fetchPersonalInfo(
            "login",
            callback = object : ApiCallback<PersonalInfo>() {

                override fun onSuccess(status: Int, result: PersonalInfo?) {
                    super.onSuccess(status, result)
                    if (result == null) return
                    AccountManager2.updateUser(result.user)
                    AccountManager2.updateLocalTags(result.tagList)
                }
            }
        )
    }

    override fun getViewBinding(): LoginBinding = LoginBinding.inflate(layoutInflater)

    override fun onResume() {
        super.onResume()
        // Re-enabling the buttons here restores them after the user returns from a platform login
        // screen that did not report back.
        setLoginButtonsEnabled(true)
        mBinding.loginVideoView.resume()
    }

    override fun onPause() {
        super.onPause()
        mBinding.loginVideoView.pausePlayback()
    }

    private fun setLoginButtonsEnabled(enabled: Boolean) {
        mBinding.facebookLoginView.isEnabled = enabled
        mBinding.googleLoginView.isEnabled = enabled
        mBinding.huaweiLoginView.isEnabled = enabled
        mBinding.tiktokLoginView.isEnabled = enabled
    }

    private fun showBanMessage(msg: String?) {
        // An empty or null message shows nothing, and so does a dead activity.
        if (!TextUtils.isEmpty(msg) && isAlive()) {
            MaterialDialogFactory.createConfirmCancelDialog(this)?.let {
                it.message(text = msg)
                it.show()
            }
        }
    }

    private fun setupPrivacyAndAnimation() {
        // 防止多次setupPrivacy
        if (hasSetupPrivacy) return
        hasSetupPrivacy = true

        // 加载 config
        viewModel.loadLoginConfig(this)

        // 设置用戶协议样式
        LoginManager.applyTermsSpans(mBinding.privacyAgreement)

        //登录页按钮显示动画
        alphaAnimator = ObjectAnimator.ofFloat(mBinding.bottomLayout, "alpha", 0f, 1f).apply {
            duration = 500
            interpolator = LinearInterpolator()
            start()
        }
    }

    override fun showLoading() {
        updateLoginViewVisibility()
    }

    override fun hideLoading() {
        LoginDialog().show(this)
    }

    private fun setLoginButtonsVisibility() {
        // Each button shows only if LoginManager supports its type code. The codes are 2 for
        // Facebook, 1 for Google, 7 for Huawei and 5 for TikTok, the same codes used by loginWith
        // and handleLoginType.
        mBinding.facebookLoginView.visibility =
            if (LoginManager.isSupportedLoginType(2)) View.VISIBLE else View.GONE
        mBinding.googleLoginView.visibility =
            if (LoginManager.isSupportedLoginType(1)) View.VISIBLE else View.GONE
        mBinding.huaweiLoginView.visibility =
            if (LoginManager.isSupportedLoginType(7)) View.VISIBLE else View.GONE
        mBinding.tiktokLoginView.visibility =
            if (LoginManager.isSupportedLoginType(5)) View.VISIBLE else View.GONE
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.facebookLoginView -> onFacebookLoginClick()
            R.id.googleLoginView -> onGoogleLoginClick()
            R.id.huawei_login_view -> onHuaweiLoginClick()
            R.id.tiktokLoginView -> onTikTokLoginClick()
            R.id.other_login_view -> showMoreLoginOptions()
            R.id.setting_view -> AppRouter.route("/setting/main").putString("source", "1").navigate(this)
        }
    }

    /** facebook登录 */
    private fun onFacebookLoginClick() {
        LoginReporter.send("click_button_login_facebook")
        loginWith(2)
        // Each login entry clears the launch flag right after it starts, so a later startInternal
        // call can relaunch this screen.
        loginInProgress.set(false)
    }

    /**Google登录*/
    private fun onGoogleLoginClick() {
        LoginReporter.send("click_button_login_google")
        loginWith(1)
        loginInProgress.set(false)
    }

    /** 华为登录 */
    private fun onHuaweiLoginClick() {
        LoginReporter.send("click_button_login_huawei")
        loginWith(7)
        loginInProgress.set(false)
    }

    /** Tiktok登录 */
    private fun onTikTokLoginClick() {
        LoginReporter.send("click_button_login_tiktok")
        loginWith(5)
        loginInProgress.set(false)
    }

    /** 手机号登录 */
    private fun onPhoneLoginClick(shouldShowAd: Boolean?) {
        PhoneVerifyCodeActivity.start(this, 1, shouldShowAd)
        LoginReporter.send("click_button_login_phone")
        loginInProgress.set(false)
    }

    /** 邮箱登录 */
    private fun onEmailLoginClick(shouldShowAd: Boolean?) {
        EmailEnterActivity.start(this, 1, shouldShowAd)
        LoginReporter.send("click_button_login_email")
        loginInProgress.set(false)
    }

    private fun loginWith(loginType: Int) {
        // The buttons stay disabled until a callback, a null login result or onResume turns them
        // back on.
        setLoginButtonsEnabled(false)
        LoginPlatformManager.apply {
            setLoginType(loginType, object :AccountCallback{
                override fun onSuccess(accessToken: String?) {
                    // The success callback shows the access token as a toast, then restores the
                    // buttons and hides loading.
                    Toaster.show(accessToken)
                    setLoginButtonsEnabled(true)
                    hideDialogLoading()
                }

                // The onError callback shows loading and passes its result string and the login
                // type to viewModel.loginWithEmail. The outcome then arrives through loginResult,
                // and the type is reported.
                override fun onError(result: String?) {
                    LoganLogger.warn(this@LoginActivity.TAG, "loginWithOther.result received")
                    showDialogLoading()
                    viewModel.loginWithEmail(this@LoginActivity , loginType, result)
                    trackLoginType(loginType)
                }
            })
            login(this@LoginActivity)
        }
    }

    // 登录类型转换为上报使用的类型
    private fun trackLoginType(loginType: Int) {
        // Maps login codes to reporting codes: Google 1 becomes 2, Facebook 2 becomes 1, TikTok 5
        // becomes 4, and anything else, such as Huawei 7, becomes 0.
        val type = when (loginType) {
            1 -> 2
            2 -> 1
            5 -> 4
            else -> 0
        }
        LoginReporter.reportLoginAuthSuccess(type)
    }

    private fun showMoreLoginOptions() {
        OtherChannelLoginDialog().show(this)
        LoginReporter.send("click_button_login_more")
    }

    private fun showLoginVideo() {
        mBinding.rootLayout.visibility = View.VISIBLE

        // 按 16:9 比例计算视频宽度
        val layoutParams = mBinding.loginVideoView.layoutParams
        val width = ScreenUtils.getScreenWidth()

        // The width is set to the screen width times 9/16. For example, a 1080 px wide screen
        // gives 1080 / 1.777… = 607.5, truncated to 607. If the view has no layout params, the
        // width stays unchanged.
        layoutParams?.width = (width / (16f / 9f)).toInt()

        mBinding.loginVideoView.layoutParams = layoutParams
        mBinding.loginVideoView.setVideo(R.raw.login_video, true)

        // 快捷登录
        if (DeviceAccountManager.hasAccounts()) {
            mBinding.quickLoginView.setListener(this)
            mBinding.quickLoginView.setupRecyclerView()
        }

        updateLoginViewVisibility()
        LoginManager.reportFirstLaunch(TAG)
    }

    override fun showDeviceAccounts(account: DeviceAccountData) {
        // An account with a stored session logs in directly through the view model. An account
        // without one goes to the failure dialog, which offers that account's first login method
        // instead.
        if (!TextUtils.isEmpty(account.session)) {
            showDialogLoading()
            viewModel.loginWithDeviceAccount(this@LoginActivity, account)
            loginInProgress.set(false)
            return
        }
        showQuickLoginFailedDialog(account)
    }

    /**
     * With device accounts, only the quick-login list is shown, and the terms and fade are not set
     * up yet. Without them, the normal buttons and description appear and the one-time terms,
     * config and fade setup runs.
     */
    private fun updateLoginViewVisibility() {
        if (DeviceAccountManager.hasAccounts()) {
            mBinding.quickLoginView.visibility = View.VISIBLE
            mBinding.normalLoginLayout.visibility = View.GONE
            mBinding.loginDesc.visibility = View.GONE
        } else {
            mBinding.normalLoginLayout.visibility = View.VISIBLE
            mBinding.quickLoginView.visibility = View.GONE
            mBinding.loginDesc.visibility = View.VISIBLE
            setupPrivacyAndAnimation()
        }
    }

    /**
     * Type codes route to login methods: 2 Facebook, 1 Google, 5 TikTok, 7 Huawei, 8 email and 6
     * phone. Any other value, or null, does nothing. The ad flag matters only for phone and email.
     */
    private fun handleLoginType(loginType: Int?, shouldShowAd: Boolean? = false) {
        when (loginType) {
            2 -> onFacebookLoginClick()
            1 -> onGoogleLoginClick()
            5 -> onTikTokLoginClick()
            7 -> onHuaweiLoginClick()
            8 -> onEmailLoginClick(shouldShowAd)
            6 -> onPhoneLoginClick(shouldShowAd)
        }
    }

    private fun showQuickLoginFailedDialog(
        account: DeviceAccountData,
        errorMessage: String? = null,
    ) {
        hideDialogLoading()
        val content =
            AndroidUtils.getString(R.string.text_quick_login_failed_dialog_content)
        // A non-empty error message from the caller replaces the default failure text.
        val dialogContent =
            if (!TextUtils.isEmpty(errorMessage)) errorMessage else content

        MaterialDialogFactory.createConfirmDialogWithCallback(this) { _ ->
            val loginType = account.typeList?.get(0)
            handleLoginType(loginType, true)
        }?.also {
            it.message(text = dialogContent)
            it.show()
        }
    }

    private fun handleNotificationSource() {
        if (TextUtils.equals(source, "SOURCE_NOTIFICATION")) {
            LoginReporter.send("click_loginnotice")
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // A reused instance refreshes its source and reshows the login UI if still logged out, so
        // notification clicks are reported again.
        source = intent.getStringExtra("extra_source")
        if (!agreementService.isLoggedIn()) {
            showLoginVideo()
        }

        handleNotificationSource()
    }

    private fun loadConfigThenNavigate(isShowAd: Boolean? = false) {
        ConfigManager.requestConfig(object : ApiCallback<ConfigBean>() {
            override fun onSuccess(status: Int, result: ConfigBean?) {
                super.onSuccess(status, result)
                // Navigation is tried only on success and only while the activity is alive. A
                // failed request leaves the user on this screen.
                if (isAlive()) {
                    navigateToHome(isShowAd)
                }
            }
        })
    }

    override fun onDestroy() {
        mBinding.loginVideoView.onDestroy()
        webViewPreloader.destroyWebView()
        super.onDestroy()
        alphaAnimator?.cancel()
        alphaAnimator = null
        hideDialogLoading()

        LoginPlatformManager.release()
        viewModel.unregisterEvents()
        // Clearing the launch flag here lets a later startInternal call open a new login screen
        // even if no login option was chosen.
        loginInProgress.set(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Platform SDK results come back through the activity result and are forwarded so
        // LoginPlatformManager can call the AccountCallback set in loginWith.
        LoginPlatformManager.onActivityResult(requestCode, resultCode, data)
    }
}

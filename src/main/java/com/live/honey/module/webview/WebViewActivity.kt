/*
 * Shows a web page in an activity: launch helpers put a URL and two flags into the intent, and the
 * activity reads them back before it is built. onCreate creates the web view at runtime, and a
 * posted callback then sets up listeners and bridges and does the first load. A loading overlay
 * appears 500 ms after a load starts unless a page start or reload has already hidden it, and the
 * loadingHidden flag keeps it hidden from then on. Page bridges and EventBus events change the
 * toolbar, open effect dialogs or send results back to the page, and onPause, onResume and
 * onDestroy pass lifecycle changes on to the page and tear the view down.
 */
package com.live.honey.module.webview

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import cn.thinkingdata.analytics.TDAnalytics
import com.live.honey.base.ktx.KtxToolbarActivity
import com.live.honey.bean.SCWebviewCallbackBean
import com.live.honey.util.AndroidUtils
import com.live.honey.view.EmptyView
import com.live.honey.widget.mediapicker.MediaPickerLauncher
import com.live.honey.widget.mediapicker.MediaPickerLauncherFactory
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ActivityUtils
import com.welvavik.core.util.utilcode.util.NetworkUtils
import com.welvavik.core.xwebview.XWebView
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.lifecycleScope
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import account.AccountManager2
import app.base2.SystemUiConfiguration
import app.coroutines.CoroutineErrorHandler
import app.effect.dialog.AnimDialog
import app.log.LoganLogger
import app.monitor.TraceReporter
import app.monitor.UiShowTracker
import app.ui.binding.WebViewBinding as WebviewBinding
import app.webresource.WebResourceInterceptor
import config.ConfigManager
import eventbus.EventBusHelper
import web.bridge.PageListener

/**
 * Hosts an [XWebView] that loads the URL passed in the launch intent.
 */
class WebViewActivity : KtxToolbarActivity<WebviewBinding>() {

    /**
     * Read from EXTRA_KEY_URL. When it is null, loadUrl still schedules the overlay but loads
     * nothing.
     */
    private var url: String? = null

    /**
     * Created in initOnCreate and set to null in onDestroy; every use is null-safe, so callbacks
     * that arrive after teardown do nothing.
     */
    private var webView: XWebView? = null

    /**
     * Holds at most one effect dialog at a time, because onEffectSelected calls dismissDialog
     * before it creates a new one.
     */
    private var dialogFragment: AnimDialog? = null

    /**
     * Created on first access. initView attaches it to this activity and the web view and gives it
     * the picker launcher; picker results and onActivityResult go to it.
     */
    val viewModel by lazy {
        WebViewUploadFileHelper()
    }

    private var showToolbar: Boolean = false
    /**
     * A one-way latch. Only hideLoading writes it, and it only ever sets it to true, after which
     * showLoading does nothing for the rest of the activity's life.
     */
    private var loadingHidden: Boolean = false
    /**
     * Assigned first thing in initOnCreate, before any step that can finish early, so initView can
     * read it.
     */
    private lateinit var mediaPickerLauncher: MediaPickerLauncher

    /**
     * Turns all inset handling off so the page draws edge to edge; showToolbar turns it back on.
     */
    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        return super.getSystemUiConfiguration().apply {
            applyWindowInsets = false
            applyStatusBarWindowInsets = false
            applyNavigationBarWindowInsets = false
        }
    }

    /**
     * Without an intent, url stays null and the flags keep their defaults. For example, an intent
     * that carries only a URL gives useHtmlTitle true and showToolbar false.
     */
    override fun initBeforeOnCreate() {
        super.initBeforeOnCreate()
        setDark(true)
        val intent = intent
        if (intent != null) {
            url = intent.getStringExtra(EXTRA_KEY_URL)
            useHtmlTitle = intent.getBooleanExtra(USE_HTML_TITLE, true)
            showToolbar = intent.getBooleanExtra(SHOW_TOOLBAR, false)
        }
        LoganLogger.warn(TAG, "loadUrl: $url")
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        super.initOnCreate(savedInstanceState)
        // Registered before any early return; a result that arrives after destruction is dropped.
        mediaPickerLauncher = MediaPickerLauncherFactory.createLauncher(this) { result ->
            if (isDestroyed) {
                return@createLauncher
            }
            viewModel.onPickResult(result)
        }
        // WebViewLoadListener.onUrlChanged compares the toolbar title against this exact string to
        // decide whether the page title may replace it.
        setToolbarTitle(R.string.text_webview_loading)

        // Without domain config, the activity finishes before any web view is created.
        if (ConfigManager.checkDomainsEmpty()) {
            finish()
            return
        }

        // If building the web view throws, for example when no system WebView exists, the user
        // sees a toast and the activity finishes.
        try {
            XWebView(this).let { webView ->
                this.webView = webView
                // The interceptor is keyed by the hash code of this web view's string form.
                webView.setWebResourceInterceptor(
                    WebResourceInterceptor(
                        this.webView.toString().hashCode()
                    )
                )
            }
            mBinding.webViewContainer.addView(webView)
            // Posted to the UI thread, so session setup, initWebView and initView run after this
            // method returns and the view sits in its container.
            webView?.post {
                webView?.setSession(AccountManager2.getSessionId())
                webView?.initWebView()
                initView()
            }
        } catch (e: Exception) {
            LoganLogger.info(TAG, "e: " + e.message)
            Toaster.show("No WebView installed")
            finish()
        }
    }

    private fun initView() {
        if (showToolbar) {
            showToolbar()
        }

        mBinding.webViewLoading.bind(AccountManager2.getUid2(), R.drawable.ic_launcher_loading)
        mBinding.emptyView.bindTargetListView(webView)

        webView?.setWebUserAgent(UserAgentHelper.getUserAgent())

        // The load listener is attached only when the HTML title is used; it both retitles the
        // toolbar and hides the overlay on page start or reload.
        if (useHtmlTitle) {
            webView?.setWebLoadListener(loadListener)
        } else {
            setToolbarTitleVisibility(View.GONE)
        }
        webView?.getBridgeProcessor()?.registerHandler(HoneyAppBridge(webView))
        webView?.getBridgeProcessor()
            ?.registerHandler(SceneUiBridge(webView, bridgeCallback))
        mBinding.emptyView.setOnRetryButtonClickListener(retryListener)

        // Any exception from the network check or from loading finishes the activity.
        try {
            if (NetworkUtils.isConnected()) {
                loadUrl()
            } else {
                // When offline, the empty view shows a retry button; retryListener loads the page
                // only if the network is up by then.
                mBinding.emptyView.showEmptyWithOptions(
                    AndroidUtils.getString(R.string.text_no_network_title),
                    AndroidUtils.getString(R.string.text_no_network_desc),
                    AndroidUtils.getString(R.string.text_retry),
                    R.drawable.ic_no_network,
                    true,
                    true
                )
                hideLoading()
            }
        } catch (e: Exception) {
            finish()
        }

        // Uses the same simple-name key that onCreate passes to endUiTrace.
        UiShowTracker.traceUiShow(WebViewActivity::class.java.simpleName, true, null)

        viewModel.attach(this, webView)
        viewModel.setMediaPickerLauncher(mediaPickerLauncher)
        TDAnalytics.setJsBridge(webView)
        // Registered only once the web view is set up. It is unregistered in onDestroy, and also
        // in onPause once the activity is no longer alive.
        EventBusHelper.register(this);
        WebCallNativePayManager.registerWebView(webView)
    }

    /**
     * Defaults to true and is overwritten from the intent in initBeforeOnCreate.
     */
    private var useHtmlTitle = true


    /**
     * Page-driven UI callbacks. Each one returns early once the activity is no longer alive, so
     * calls that come in while it is closing change nothing.
     */
    private val bridgeCallback = object : SceneUiListener() {
        override fun onToolbarVisibilityChanged(visible: Boolean) {
            if (!isAlive) {
                return
            }

            // A hidden toolbar gives light system bars: visible=false calls
            // setLightAppearance(true).
            mSystemUiDelegate?.setLightAppearance(!visible)
        }

        override fun onTitleChanged(title: String) {
            if (!isAlive) {
                return
            }

            // A title from the bridge always replaces the toolbar text, unlike onUrlChanged, which
            // replaces only the loading text.
            setToolbarTitleVisibility(View.VISIBLE)
            setToolbarTitle(title)
        }

        override fun onShowToolbar() {
            if (!isAlive) {
                return
            }

            showToolbar()
        }

        override fun onClose() {
            if (!isAlive) {
                return
            }

            finish()
        }

        override fun onEffectSelected(
            effectId: String,
            type: String,
            effectExt: String,
            imgURL: String
        ) {
            // The base class runs first, even when the activity is no longer alive or the id is
            // empty.
            super.onEffectSelected(effectId, type, effectExt, imgURL)

            if (!isAlive) {
                return
            }

            if (TextUtils.isEmpty(effectId)) {
                return
            }

            dismissDialog()
            // A second aliveness check through ActivityUtils; if it fails, no dialog is created.
            val fragmentActivity = if (ActivityUtils.isActivityAlive(this@WebViewActivity)) {
                this@WebViewActivity
            } else {
                null
            }
            if (fragmentActivity == null) {
                return
            }

            dialogFragment = AnimDialog.newInstance(fragmentActivity)
            dialogFragment?.showAnim(effectId, effectExt, imgURL)
        }
    }

    private val loadListener = WebViewLoadListener(this)

    /**
     * Reloads the page once the network is available again.
     */
    private val retryListener = object : EmptyView.RetryListener {
        override fun onRetryButtonClick() {
            if (NetworkUtils.isConnected()) {
                loadUrl()
            }
        }
    }

    /**
     * Loads [url] and shows the loading view after a short delay.
     */
    fun loadUrl() {
        // Waits 500 ms on the IO dispatcher, then calls showLoading back in lifecycleScope. For
        // example, if the page starts at 200 ms, hideLoading sets the latch and the overlay never
        // appears.
        lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
            withContext(Dispatchers.IO) {
                delay(500)
            }

            showLoading()
        }
        // Clears any offline view before loading.
        mBinding.emptyView.hide()
        url?.let {
            webView?.loadUrl(it)
        }
    }

    /**
     * The field is cleared even when no dialog is showing.
     */
    private fun dismissDialog() {
        if (dialogFragment?.isShowing == true) {
            dialogFragment?.dismissIfShowing()
            dialogFragment?.dismiss()
        }
        dialogFragment = null
    }

    fun hideLoading() {
        if (!isAlive) {
            return
        }

        // The latch is set even if the overlay is already gone, so a later delayed showLoading
        // call stays silent.
        loadingHidden = true
        if (mBinding.webViewLoading.visibility == View.VISIBLE) {
            mBinding.webViewLoading.visibility = View.GONE
        }
    }

    fun showLoading() {
        if (!isAlive) {
            return
        }

        if (loadingHidden) {
            return
        }

        mBinding.webViewLoading.setVisibility(View.VISIBLE)
    }

    /**
     * Shows the toolbar and re-applies the window insets with it.
     */
    fun showToolbar() {
        // Does nothing when there is no toolbar container. Otherwise it adds the content container
        // to the views that get a navigation-bar margin, and reset() applies the new
        // configuration.
        getToolbarContainer()?.apply {
            visibility = View.VISIBLE
            mSystemUiDelegate.apply {
                configuration.apply {
                    applyWindowInsets = true
                    applyStatusBarWindowInsets = true
                    applyNavigationBarWindowInsets = true
                    marginNavigationBarWindowInsetsViews.add(mBinding.contentContainer)
                }
                reset()
            }
        }
    }

    override fun getViewBinding(): WebviewBinding {
        return WebviewBinding.inflate(layoutInflater)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Ends the trace that initView starts with traceUiShow under the same key.
        UiShowTracker.endUiTrace(WebViewActivity::class.java.simpleName)
        TraceReporter.startTrace("t_Ui_WebViewActivity_onCreate")
        super.onCreate(savedInstanceState)
        TraceReporter.stopTrace("t_Ui_WebViewActivity_onCreate")
    }

    override fun onDestroy() {
        TraceReporter.startTrace("t_Ui_WebViewActivity_onDestroy")
        // Detaches and destroys the web view and then clears the field, so null-safe callbacks
        // that arrive later do nothing; the dialog, EventBus and viewModel are released after
        // that.
        mBinding.webViewContainer.removeAllViews()
        WebCallNativePayManager.unregisterWebView(webView)
        webView?.loadUrl("")
        webView?.clearHistory()
        webView?.destroyWebView()
        webView = null
        dismissDialog()
        super.onDestroy()
        EventBusHelper.unregister(this);
        viewModel.release()
        TraceReporter.stopTrace("t_Ui_WebViewActivity_onDestroy")
    }

    /**
     * Delivered on the main thread. A null event or an empty method name is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventWebViewCallback(callbackBean: SCWebviewCallbackBean?) {
        if (callbackBean == null || TextUtils.isEmpty(callbackBean.method)) {
            return
        }
        // isSuccess is sent to the page as the text "true" or "false".
        webView?.sendJsCallback(
            callbackBean.method,
            java.lang.String.valueOf(callbackBean.isSuccess)
        )
    }

    override fun onPause() {
        super.onPause()
        // Calls lmbUiOnHidden only if the page defines it; evaluateJavascript gives a JSON-encoded
        // result, so a true check arrives as "true".
        webView?.evaluateJavascript(JS_CHECK_LMB_UI_ON_HIDDEN) {
            if ("true" == it) {
                webView?.evaluateJavascript("lmbUiOnHidden()", null)
            }
        }
        webView?.onPause()
        mBinding.emptyView.hide()
        // Unregisters early when the activity is no longer alive; onDestroy unregisters again.
        if (!isAlive) {
            EventBusHelper.unregister(this);
        }
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
        // The web view is resumed before the page's show hook runs.
        webView?.evaluateJavascript(JS_CHECK_LMB_UI_ON_SHOW) {
            if ("true" == it) {
                webView?.evaluateJavascript("lmbUiOnShow()", null)
            }
        }
        mBinding.emptyView.hide()
    }

    override fun onStart() {
        TraceReporter.startTrace("t_Ui_WebViewActivity_onStart")
        super.onStart()
        TraceReporter.stopTrace("t_Ui_WebViewActivity_onStart")
    }

    /**
     * Retitles the toolbar and hides the overlay; page-finished and error callbacks go to a proxy
     * that does nothing.
     */
    class WebViewLoadListener(
        private val activity: WebViewActivity
    ) : PageListener {

        /**
         * A dynamic proxy for PageListener whose calls all go to EmptyInvocationHandler.
         */
        private val pageListener: PageListener =
            Proxy.newProxyInstance(
                PageListener::class.java.classLoader,
                arrayOf(PageListener::class.java),
                EmptyInvocationHandler
            ) as PageListener

        /**
         * For example, while the toolbar shows the loading text, a value of "Help" replaces it.
         * Once any other title is set, later calls leave the toolbar as it is.
         */
        override fun onUrlChanged(title: String) {
            if (!activity.isAlive) {
                return
            }

            val defTitle = activity.resources.getString(R.string.text_webview_loading)
            val toolbarTitle = activity.getToolbarTitle()

            // Only replace the default loading title with the page's title.
            if (!TextUtils.isEmpty(title)
                && TextUtils.equals(toolbarTitle, defTitle)
            ) {
                activity.setToolbarTitleVisibility(View.VISIBLE)
                activity.setToolbarTitle(title)
            }
        }

        override fun onReload() {
            activity.hideLoading()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            pageListener.onPageFinished(view, url)
        }

        /**
         * The first page start hides the overlay and sets the latch.
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            activity.hideLoading()
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            pageListener.onReceivedError(view, request, error)
        }
    }

    /**
     * Makes every callback of the proxied listener a no-op.
     */
    object EmptyInvocationHandler : InvocationHandler {
        override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?) {}
    }

    /**
     * Every entry point ends in launchWithOptions.
     */
    companion object LAUNCHER {
        /**
         * Uses the HTML title. The third argument shows the toolbar, as launchWithToolbar's does:
         * goto "web" passes its showBar, and the report and agreement pages pass true.
         */
        @JvmStatic
        @JvmOverloads
        fun launch(activity: Context?, url: String?, autoCloseWhenFinish: Boolean = false) {
            launchWithOptions(activity, url, true, autoCloseWhenFinish)
        }

        /**
         * Same as launch.
         */
        @JvmStatic
        @JvmOverloads
        fun start(context: Context?, url: String?, autoCloseWhenFinish: Boolean = false) = launch(context, url, autoCloseWhenFinish)

        /**
         * Same as launch.
         */
        @JvmStatic
        @JvmOverloads
        fun open(context: Context?, url: String?, autoCloseWhenFinish: Boolean = false) = launch(context, url, autoCloseWhenFinish)

        fun startWithHtmlTitle(context: Context?, url: String?, useHtmlTitle: Boolean, showToolbar: Boolean) =
            launchWithOptions(context, url, useHtmlTitle, showToolbar)

        @JvmStatic
        fun launchWithToolbar(
            context: Context?,
            url: String?,
            showToolbar: Boolean
        ) {
            launchWithOptions(context, url, true, showToolbar)
        }

        fun launchWithOptions(
            context: Context?,
            url: String?,
            useHtmlTitle: Boolean,
            showToolbar: Boolean
        ) {
            // An empty or null URL, or a null context, starts nothing.
            if (TextUtils.isEmpty(url) || context == null) {
                return
            }

            context.startActivity(
                Intent(context, WebViewActivity::class.java)
                    .putExtra(EXTRA_KEY_URL, url)
                    .putExtra(USE_HTML_TITLE, useHtmlTitle)
                    .putExtra(SHOW_TOOLBAR, showToolbar)
            )
        }
    }
}

/**
 * Intent extra keys.
 */
const val EXTRA_KEY_URL = "EXTRA_KEY_URL"
const val USE_HTML_TITLE = "USE_HTML_TITLE"
/**
 * Read in initBeforeOnCreate; defaults to false when absent.
 */
private const val SHOW_TOOLBAR = "SHOW_TOOLBAR"
/**
 * Evaluated in onResume; the page's show hook runs only when this returns true.
 */
private const val JS_CHECK_LMB_UI_ON_SHOW = "typeof window.lmbUiOnShow === 'function'"
/**
 * Evaluated in onPause before calling the page's hidden hook.
 */
private const val JS_CHECK_LMB_UI_ON_HIDDEN = "typeof window.lmbUiOnHidden === 'function'"

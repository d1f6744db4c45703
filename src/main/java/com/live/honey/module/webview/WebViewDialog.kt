/*
 * Shows a web page in a dialog fragment whose size, corners, gravity and dim come from chained
 * setters called before the dialog is shown. setupViews creates the XWebView, then posts the
 * session setup, web view init and initView. initView sizes the panel, registers the JS bridges,
 * and either loads the URL or shows a no-network empty view with a retry button. Page scripts
 * close the dialog or play an effect animation through the SceneUiListener callbacks, and bus
 * events are sent back to the page as JS callbacks. A static count of open instances rises in
 * onStart and falls in onDestroyView, where the web view is torn down.
 */
package com.live.honey.module.webview

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import cn.thinkingdata.analytics.TDAnalytics
import org.greenrobot.eventbus.Subscribe
import app.ui.binding.WebDialogBinding
import com.live.honey.bean.SCWebviewCallbackBean
import com.live.honey.util.AndroidUtils
import com.live.honey.view.EmptyView
import com.live.honey.view.ViewBindingFragment
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.NetworkUtils
import com.welvavik.core.util.utilcode.util.ScreenUtils
import com.welvavik.core.xwebview.XWebView
import config.ConfigManager
import account.AccountManager2
import app.base2.SystemUiConfiguration
import app.effect.dialog.AnimDialog
import app.log.LoganLogger
import app.monitor.TraceReporter
import app.webresource.WebResourceInterceptor
import androidx.core.content.ContextCompat
import org.greenrobot.eventbus.ThreadMode
import eventbus.EventBusHelper
import viewstub.ViewStubProxy

class WebViewDialog : ViewBindingFragment<WebDialogBinding>(WebDialogBinding::inflate) {
    private var cornerLeftTop = 0
    private var cornerRightTop = 0
    private var cornerLeftBottom = 0
    private var cornerRightBottom = 0
    private var centered = false
    private var fullScreen = false
    /**
     * Fraction of screen width, and of screen height when aspectRatio is 0; read only in initView
     * and getWidthAndHeight, so the setters must be called before the dialog is shown.
     */
    private var widthRatio = 0f
    private var heightRatio = 0f
    /**
     * Height-to-width factor; 0.0 means heightRatio decides the height instead.
     */
    private var aspectRatio = 0.0

    private var url: String? = null
    private var webView: XWebView? = null
    private var loadingDialog: AnimDialog? = null
    private var emptyViewStub: ViewStubProxy<ViewStub>? = null
    private var emptyView: EmptyView? = null
    private var useCache = false
    /**
     * Makes sure one instance adds at most one to openCount, however many times onStart runs
     * before onDestroyView.
     */
    private var startCounted = false

    /**
     * Receives calls from SceneUiBridge, which page JS reaches once initView has registered it.
     */
    private val jsCallback: SceneUiListener = object : SceneUiListener() {
        override fun onClose() {
            dismiss()
        }

        override fun onEffect(effectId: String, effectType: String, effectImage: String, effectExt: String) {
            // An empty effectId is ignored. Otherwise any running animation is closed first, and a
            // new one is shown only while the fragment is still added and showing.
            super.onEffect(effectId, effectType, effectImage, effectExt)
            if (!TextUtils.isEmpty(effectId)) {
                dismissAnimDialog()
                if (isAdded && isShowing) {
                    loadingDialog = AnimDialog.newInstance(activity)
                    if (loadingDialog != null) {
                        loadingDialog!!.showAnim(effectId, effectImage, effectExt)
                    }
                }
            }
        }
    }

    private fun reloadPage() {
        emptyView?.hide()
        // If the URL or the web view is missing, the dialog closes instead of staying blank; this
        // also serves the retry button.
        if (url != null && webView != null) webView!!.loadUrl(url!!)
        else dismiss()
    }

    private fun dismissAnimDialog() {
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.releaseVideoView()
            loadingDialog!!.dismiss()
        }
        // Cleared even when the dialog was not showing, so a later effect always builds a fresh
        // AnimDialog.
        loadingDialog = null
    }

    private val inflateEmptyView: EmptyView?
        get() {
            // The empty view is looked up once and cached; retry reloads only when
            // NetworkUtils.isConnected() is true.
            if (emptyView == null && emptyViewStub?.getInflatedView() != null) {
                emptyView = emptyViewStub?.getInflatedView()?.findViewById<EmptyView>(R.id.empty_view)
                emptyView?.bindTargetListView(webView)
                emptyView?.setOnRetryButtonClickListener(object : EmptyView.RetryListener {
                    override fun onRetryButtonClick() {
                        if (NetworkUtils.isConnected()) {
                            reloadPage()
                        }
                    }
                })
            }
            return emptyView
        }

    private fun initView() {
        val width = (ScreenUtils.getScreenWidth() * widthRatio).toInt()
        // Example: a 1080x2340 screen with widthRatio 0.8 gives width 864. With aspectRatio 1.5
        // the height is 1296; with aspectRatio 0 and heightRatio 0.6 it is 1404.
        val height = if (aspectRatio == 0.0) (ScreenUtils.getScreenHeight() * heightRatio).toInt()
        else (width * aspectRatio).toInt()

        // Height is capped at ScreenUtils.getScreenHeight(), so a tall aspect ratio cannot push the dialog past
        // that value.
        val realHeight = if (height <= ScreenUtils.getScreenHeight()) height
        else ScreenUtils.getScreenHeight()

        mViewBinding.parentLayout.apply {
            val lp = this.layoutParams
            lp.height = realHeight
            lp.width = width
            layoutParams = lp
        }

        // Bottom corners are rounded only when getGravity returns CENTER. The bottom-anchored
        // panel gets square bottom corners.
        val topCorner = fullScreen || centered
        mViewBinding.parentLayout.setCornerLeftTop(cornerLeftTop.toFloat())
        mViewBinding.parentLayout.setCornerRightTop(cornerRightTop.toFloat())
        if (topCorner) {
            mViewBinding.parentLayout.setCornerLeftBottom(cornerLeftBottom.toFloat())
            mViewBinding.parentLayout.setCornerRightBottom(cornerRightBottom.toFloat())
        } else {
            mViewBinding.parentLayout.setCornerLeftBottom(0f)
            mViewBinding.parentLayout.setCornerRightBottom(0f)
        }

        webView?.setWebUserAgent(UserAgentHelper.getUserAgent())
        val honeyAppBridge = HoneyAppBridge(webView)
        // The app bridge's enabled flag follows useCache.
        honeyAppBridge.setEnabled(useCache)
        webView?.getBridgeProcessor()?.registerHandler(honeyAppBridge)
        webView?.getBridgeProcessor()?.registerHandler(SceneUiBridge(webView, jsCallback))

        // A full-screen dialog is not cancelable (see getCancelable), so this button is its
        // visible way to close.
        mViewBinding.ivClose.visibility = if (fullScreen) View.VISIBLE else View.GONE
        mViewBinding.ivClose.setOnClickListener {
            dismiss()
        }
        try {
            if (NetworkUtils.isConnected()) {
                reloadPage()
            } else {
                // The stub proxy and empty view are built only on this offline path. While online,
                // emptyView stays null and the hide in reloadPage does nothing.
                emptyViewStub = ViewStubProxy<ViewStub>(mViewBinding.vsEmptyView)
                emptyView = inflateEmptyView
                if (context != null) {
                    emptyView?.background = ContextCompat.getDrawable(context!!, R.drawable.bg_white_top_radius15)
                }
                emptyView?.showEmptyWithOptions(
                        AndroidUtils.getString2(R.string.text_no_network_title),
                        AndroidUtils.getString2(R.string.text_no_network_desc),
                        AndroidUtils.getString2(R.string.text_retry),
                        R.drawable.ic_no_network, true, true
                )
            }
        } catch (e: Exception) {
            // Any failure while loading or building the empty view closes the dialog.
            dismiss()
        }

        // Shown only for bottom gravity, matching the view that getSystemUiConfiguration pads for
        // the navigation bar.
        mViewBinding.navigationEdgeView.visibility =
                if (getGravity() == Gravity.BOTTOM) View.VISIBLE else View.GONE
        WebCallNativePayManager.registerWebView(webView)
        TDAnalytics.setJsBridge(webView)  // 统计js桥
        // Registering here ties bus events to a web view that exists. onDestroyView unregisters
        // after the web view is released.
        EventBusHelper.register(this)
    }

    fun setCornerRadii(leftTop: Int, rightTop: Int, leftBottom: Int, rightBottom: Int): WebViewDialog {
        cornerLeftTop = leftTop
        cornerRightTop = rightTop
        cornerLeftBottom = leftBottom
        cornerRightBottom = rightBottom
        return this
    }

    fun setCentered(centered: Boolean): WebViewDialog {
        this.centered = centered
        return this
    }

    fun setAspectRatio(aspectRatio: Double): WebViewDialog {
        this.aspectRatio = aspectRatio
        return this
    }

    private var dimValue = 0.5f

    fun setDim(dim: Float): WebViewDialog {
        dimValue = dim
        return this
    }

    override fun getDim(): Float {
            return dimValue
        }

    override fun getCancelable(): Boolean {
            return !fullScreen
        }

    override fun getGravity(): Int {
            return if (fullScreen || centered) Gravity.CENTER
            else Gravity.BOTTOM
        }

    /**
     * The width matches the panel width set in initView. WRAP_CONTENT lets the panel's explicit
     * height decide the window height.
     */
    override fun getWidthAndHeight(): IntArray = intArrayOf(
            (ScreenUtils.getScreenWidth() * widthRatio).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT
    )

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
            val configuration = super.getSystemUiConfiguration()
            // The general content insets view is cleared; only a bottom-anchored dialog pads its
            // edge view for the navigation bar.
            configuration.contentWindowInsetsView = null
            if (getGravity() == Gravity.BOTTOM) {
                configuration.paddingNavigationBarWindowInsetsViews.add(mViewBinding.navigationEdgeView)
            }
            return configuration
        }
    
    fun setSize(width: Float, height: Float): WebViewDialog {
        widthRatio = width
        heightRatio = height
        return this
    }

    fun setUrl(url: String?): WebViewDialog {
        this.url = url
        return this
    }

    fun setFullScreen(fullScreen: Boolean): WebViewDialog {
        this.fullScreen = fullScreen
        return this
    }

    override fun layoutId(): Int {
        return R.layout.layout_webdialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val traceReporter = TraceReporter.instance
        traceReporter.startTrace("t_Ui_WebViewDialog_onCreateView")
        val view = super.onCreateView(inflater, container, savedInstanceState)
        traceReporter.stopTrace("t_Ui_WebViewDialog_onCreateView")
        return view
    }


    override fun onDestroyView() {
        // Floored at zero, so a view destroyed without a counted onStart cannot push the count
        // negative. Resetting startCounted lets a recreated view count again.
        openCount = (openCount - 1).coerceAtLeast(0)
        startCounted = false
        webView.apply {
            // Unregisters from the pay manager first, then blanks the page and history, and
            // removes the view from its container before releasing it.
            WebCallNativePayManager.unregisterWebView(this)
            this?.loadUrl("")
            this?.clearHistory()
            this?.let { mViewBinding.webviewContainer.removeView(it) }
            this?.releaseWebView()
            webView = null
        }
        dismissAnimDialog()
        super.onDestroyView()
        EventBusHelper.unregister(this)
    }

    override fun onStart() {
        super.onStart()
        if (!startCounted) {
            startCounted = true
            openCount += 1
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventWebViewCallback(param: SCWebviewCallbackBean) {
        // Sends the result to page JS as the method name plus "true" or "false".
        webView?.sendJsCallback(param.method, java.lang.String.valueOf(param.isSuccess))
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)

        // With no configured domains the dialog closes before any web view exists, so initView and
        // bus registration never run.
        if (ConfigManager.checkDomainsEmpty()) {
            dismiss()
            return
        }

        TraceReporter.instance.startTrace("t_Ui_WebViewDialog_setupViews")
        try {
            webView = XWebView(context)
            // Each interceptor is keyed by the hash of this web view's string form.
            webView?.setWebResourceInterceptor(WebResourceInterceptor(java.lang.String.valueOf(webView).hashCode()))
            mViewBinding.webviewContainer.addView(webView)
            webView?.setBackgroundColor(Color.TRANSPARENT)
            webView?.background?.alpha = 0
            // Queued on the UI thread so the session, web view init and initView run after
            // setupViews returns.
            webView?.post {
                webView?.setSession(AccountManager2.getSessionId())
                webView?.initWebView()
                initView()
            }
        } catch (e: Exception) {
            // If creating the web view fails, the error is logged, a toast says no WebView is
            // installed, and the dialog closes.
            LoganLogger.info("WebViewDialog", "e: " + e.message)
            Toaster.show("No WebView installed")
            dismiss()
        }
        TraceReporter.instance.stopTrace("t_Ui_WebViewDialog_setupViews")
    }

    companion object {
        /**
         * Shared by every instance. Each instance adds one in its first onStart and removes it in
         * onDestroyView.
         */
        private var openCount = 0

        val isDialogOpen: Boolean
            get() {
                // True while any instance is between its counted onStart and its onDestroyView.
                return openCount > 0
            }

        fun create(): WebViewDialog {
            return WebViewDialog()
        }
    }
}

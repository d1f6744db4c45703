/*
 * Hosts a web game in a WebView that is created at runtime, using the URL, display mode and height
 * ratio taken from the launching intent. initBeforeOnCreate reads the intent extras.
 * getSystemUiConfiguration and initOnCreate then use the mode to set window insets and layout.
 * initOnCreate builds the WebView, attaches the callback bridge and loads the page, or shows a
 * retry screen when there is no network. Page events and game messages reach the activity through
 * GameCallbackBridge, which can toggle the close icon, open the wallet or finish the activity.
 */
package com.live.honey.module.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import app.base2.SystemUiConfiguration
import app.coroutines.CoroutineErrorHandler
import eventbus.EventBusHelper
import app.log.LoganLogger
import app.ui.binding.GameWebviewBinding
import com.live.honey.base.ktx.KtxBaseActivity
import com.live.honey.live.component.game.LiveGameReport
import com.live.honey.live.event.BottomGameRefreshEvent
import com.live.honey.module.wallet.ui.WalletActivity
import com.live.honey.util.AndroidUtils
import com.live.honey.view.EmptyView
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ActivityUtils
import com.welvavik.core.util.utilcode.util.NetworkUtils
import com.welvavik.core.util.utilcode.util.ScreenUtils
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import payment.NullableDoubleBox
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import ui.setDebouncedClickListener

class WebViewGameActivity : KtxBaseActivity<GameWebviewBinding>() {

    private var gameWebView: XGameWebView? = null
    private var gameUrl: String? = null
    private var gameType = 1//1:window mode;2:dialog mode
    /**
     * Height-to-width ratio of the game panel in dialog mode; 0.0 keeps the panel at the height
     * set in the layout.
     */
    private var hwRatio: Double = 0.0
    /**
     * Set by onReceivedError and cleared on each onPageStarted, so onPageFinished can tell whether
     * the load it ends had an error.
     */
    private var pageError: Boolean = false
    override fun initBeforeOnCreate() {
        super.initBeforeOnCreate()
        gameUrl = intent.getStringExtra(EXTRA_KEY_URL)
        // Missing extras fall back to window mode and a ratio of 0.0.
        gameType = intent.getIntExtra(EXTRA_KEY_TYPE, 1)
        hwRatio = intent.getDoubleExtra(EXTRA_KEY_HW_RATIO, 0.0)
        setDark(false)
    }

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        val configuration = super.getSystemUiConfiguration()
        // In dialog mode status bar insets are not applied, and only the bottom edge view is
        // padded for the navigation bar.
        if (gameType == 2) {
            configuration.applyStatusBarWindowInsets = false
            configuration.paddingNavigationBarWindowInsetsViews.add(mBinding.navigationEdgeView)
        }
        // Window mode skips navigation bar insets; any other type value keeps the base
        // configuration as it is.
        if (gameType == 1) {
            configuration.applyNavigationBarWindowInsets = false
        }
        return configuration
    }

    override fun getViewBinding(): GameWebviewBinding =
        GameWebviewBinding.inflate(layoutInflater)

    override fun initOnCreate(savedInstanceState: Bundle?) {
        // Creating the WebView can throw, for example when no WebView is installed; the activity
        // then shows a toast and finishes before it registers on the event bus.
        try {
            gameWebView = XGameWebView(this)
            mBinding.gameWebviewContainer.addView(
                gameWebView,
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
            )
        } catch (e: Exception) {
            LoganLogger.info("WebViewGameActivity", "e: " + e.message)
            Toaster.show("No WebView installed")
            finish()
            return
        }

        // Example: a screen width of 1080 px and an hwRatio of 1.2 give a panel 1296 px tall; only
        // the two top corners get the 12 dp radius.
        if (gameType == 2 && hwRatio != 0.0) {
            val layoutParams = mBinding.gameParentLayout.layoutParams
            layoutParams.height = (ScreenUtils.getScreenWidth() * hwRatio).toInt()
            mBinding.gameParentLayout.layoutParams = layoutParams
            val radius = AndroidUtils.dpToPx(12).toFloat()
            mBinding.gameParentLayout.setCornerRightTop(radius)
            mBinding.gameParentLayout.setCornerLeftTop(radius)
        }
        mBinding.emptyView.bindTargetListView(gameWebView)
        gameWebView?.setGameJsCallBack(gameJsCallBack)
        loadGame()
        EventBusHelper.register(this)
        mBinding.emptyView.setOnRetryButtonClickListener(object : EmptyView.RetryListener {
            override fun onRetryButtonClick() {
                loadGame()
            }
        })
        mBinding.closeIv.setDebouncedClickListener { finish() }
        // Posts the refresh event, then disables this callback and dispatches the back press again
        // so the next handler runs instead of this one; closing through closeIv or closeGame does
        // not post the event.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                sendRefreshEvent()
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        })
    }

    private fun sendRefreshEvent() {
        EventBusHelper.post(BottomGameRefreshEvent(false))
    }

    /**
     * The network check comes first, so when offline the retry view is shown even if the URL is
     * empty; when online, an empty or null URL finishes the activity, and any exception during
     * loading also finishes it.
     */
    private fun loadGame() {
        try {
            if (NetworkUtils.isConnected()) {
                if (TextUtils.isEmpty(gameUrl)) {
                    finish()
                    return
                }
                mBinding.emptyView.hide()
                gameWebView?.loadUrl(gameUrl!!)
            } else {
                mBinding.emptyView.showEmptyWithOptions(
                    AndroidUtils.getString2(R.string.text_no_network_title),
                    AndroidUtils.getString2(R.string.text_no_network_desc),
                    AndroidUtils.getString2(R.string.text_retry),
                    R.drawable.ic_no_network,
                    true,
                    true
                )
            }
        } catch (e: Exception) {
            finish()
        }
    }

    private fun hideCloseIcon() {
        mBinding.closeIv.visibility = View.GONE
    }

    private fun showCloseIcon() {
        mBinding.closeIv.visibility = View.VISIBLE
    }

    private fun openWallet() {
        // Bridge calls run later in a coroutine, so the report and the wallet launch are skipped
        // once the activity is no longer alive.
        if (ActivityUtils.isActivityAlive(this)) {
            LiveGameReport.send("click_roomgame_exchange")
            WalletActivity.open(this, 0, 1, false)
        }
    }

    /**
     * Loads a blank page and clears history, detaches the WebView from its container, then
     * destroys it; nulling the field turns later bridge or event calls on it into no-ops through
     * the safe calls.
     */
    override fun onDestroy() {
        gameWebView?.loadUrl("")
        gameWebView?.clearHistory()
        mBinding.gameWebviewContainer.removeAllViews()
        gameWebView?.destroyWebView()
        gameWebView = null
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    /**
     * Invocation handler that ignores every call made through the proxy.
     */
    private object NoopInvocationHandler : InvocationHandler {
        private fun ignore(proxy: Any?, method: Method?, args: Array<Any?>?) {
        }

        override fun invoke(proxy: Any?, method: Method?, args: Array<Any?>?) =
            ignore(proxy, method, args)
    }

    /**
     * Holds the activity and is handed to the WebView in initOnCreate.
     */
    private val gameJsCallBack = GameCallbackBridge(this)

    class GameCallbackBridge(private val activity: WebViewGameActivity) : GameJsCallback {
        private val callbackProxy =
            Proxy.newProxyInstance(
                GameJsCallback::class.java.classLoader,
                arrayOf<Class<*>>(GameJsCallback::class.java),
                NoopInvocationHandler
            ) as GameJsCallback

        // Each message from the game is launched on lifecycleScope, so the UI work runs on the
        // main thread whatever thread calls in, and it is dropped once the activity is destroyed.
        override fun closeGame(jsonObject: JSONObject?) {
            activity.lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
                activity.finish()
            }
        }

        // The close icon, shown at every page start, is hidden once the game reports that it has
        // finished initialising.
        override fun gameInitFinish(jsonObject: JSONObject?) {
            activity.lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
                activity.hideCloseIcon()
            }
        }

        override fun recharge(jsonObject: JSONObject?) {
            activity.lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
                activity.openWallet()
            }
        }

        // A load that ended with an error shows the close icon again so the user can leave the
        // broken page.
        override fun onPageFinished(view: WebView?, url: String?) {
            if (activity.pageError) {
                activity.showCloseIcon()
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            activity.pageError = false
            activity.showCloseIcon()
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            activity.pageError = true
        }
    }

    /**
     * Any non-null NullableDoubleBox, whatever its value, makes the page refresh its coin balance;
     * the event is delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventGameCoinUpdate(event: NullableDoubleBox?) {
        if (event != null) {
            gameWebView?.dispatchMessage("refreshCoin")
        }
    }

    companion object {
        private const val EXTRA_KEY_URL = "EXTRA_KEY_URL"
        private const val EXTRA_KEY_TYPE = "EXTRA_KEY_TYPE"
        private const val EXTRA_KEY_HW_RATIO = "EXTRA_KEY_HW_RATIO"

        /**
         * Does nothing when the context is null or the URL is empty; type 2 slides in from the
         * bottom, and every other type fades in.
         */
        fun start(context: Context?, url: String?, type: Int, hwRatio: Double?) {
            if (!TextUtils.isEmpty(url) && context != null) {
                val intent = Intent(context, WebViewGameActivity::class.java).apply {
                    putExtra(EXTRA_KEY_URL, url)
                    putExtra(EXTRA_KEY_TYPE, type)
                    putExtra(EXTRA_KEY_HW_RATIO, hwRatio)
                }
                context.startActivity(intent)
                val enterAnim = if (type == 2) R.anim.slide_in_from_bottom else R.anim.fade_half_in
                val exitAnim = if (type == 2) R.anim.slide_out_from_bottom else R.anim.fade_out
                (context as Activity).overridePendingTransition(enterAnim, exitAnim)
            }
        }
    }
}

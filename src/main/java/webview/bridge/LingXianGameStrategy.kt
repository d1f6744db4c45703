/*
 * Connects a LingXian game page to the host through an object named GameAobj. Its bridgejs method
 * hands a method name and a JSON parameter string to handleBridge, which maps them onto the
 * GameJsCallback set by setCallback. callJs runs page functions by name, and release clears the
 * callback so later messages are dropped.
 */
package webview.bridge

import android.annotation.SuppressLint
import android.text.TextUtils
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import app.log.LoganLogger
import com.live.honey.module.webview.GameJsCallback
import org.json.JSONObject
import java.lang.ref.WeakReference
import web.bridge.WebErrorClient

/**
 * LingXian 游戏 JS 桥实现
 *
 * 协议：H5 调用 Native 暴露对象 GameAobj.bridgejs(method, params)，
 * 固定事件名 closeGame / recharge / gameInitFinish，params 为 JSON 字符串。
 */
class LingXianGameStrategy : GameStrategy {

    override fun getName(): String = "lingxian"

    private var callback: GameJsCallback? = null

    override fun setCallback(callback: GameJsCallback) {
        this.callback = callback
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun configure(webView: WebView) {
        with(webView.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            loadWithOverviewMode = true
            // The page is always fetched from the network, unlike the cache-first mode used by the
            // BiuBiu strategy.
            cacheMode = WebSettings.LOAD_NO_CACHE
        }
        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = WebErrorClient("webview.game" + getName())
        webView.removeJavascriptInterface("GameAobj")
        webView.addJavascriptInterface(JsBridge(this), "GameAobj")
    }

    override fun callJs(webView: WebView, js: String) {
        // js must be a bare function name: "onResume" becomes javascript:onResume(), which runs
        // after being posted to the view's UI thread queue.
        webView.post { webView.loadUrl("javascript:$js()") }
    }

    override fun release() {
        callback = null
    }

    // 以弱引用持有策略
    inner class JsBridge(strategy: LingXianGameStrategy) {
        private var strategyRef: WeakReference<LingXianGameStrategy>? = WeakReference(strategy)

        @JavascriptInterface
        fun bridgejs(method: String?, param: String?) {
            strategyRef?.get()?.handleBridge(method, param)
        }
    }

    private fun handleBridge(method: String?, param: String?) {
        try {
            // A null or empty param becomes an empty object, so callbacks always receive a
            // JSONObject; malformed JSON throws and is only logged.
            val jsonObject = if (!TextUtils.isEmpty(param)) JSONObject(param!!) else JSONObject()
            // Method names must match exactly, so closeGame is dispatched but CloseGame falls
            // through to the debug log.
            when (method) {
                "gameInitFinish" -> callback?.gameInitFinish(jsonObject)
                "closeGame" -> callback?.closeGame(jsonObject)
                "recharge" -> callback?.recharge(jsonObject)
                else -> LoganLogger.debug(TAG, "not bridge method")
            }
        } catch (ex: Exception) {
            LoganLogger.info(TAG, ex.message)
        }
    }

    companion object {
        private const val TAG = "LingXianGameStrategy"
    }
}

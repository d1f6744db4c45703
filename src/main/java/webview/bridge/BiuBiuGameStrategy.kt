/*
 * Connects a BiuBiu game page to the host. configure sets up the WebView and exposes a bridge
 * object named app. Its postMessage hands each JSON message to handleBridge, which dispatches on
 * the message's cid field to the GameJsCallback given through setCallback. No calls are made from
 * native into the page, and release drops the callback so later messages reach nothing.
 */
package webview.bridge

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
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
 * BiuBiu 游戏 JS 桥实现
 */
class BiuBiuGameStrategy : GameStrategy {

    override fun getName(): String = "biubiu"

    private var callback: GameJsCallback? = null

    override fun setCallback(callback: GameJsCallback) {
        this.callback = callback
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun configure(webView: WebView) {
        webView.settings.apply {
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            builtInZoomControls = true
        }
        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = WebErrorClient("webview.game" + getName())
        // Removing first means a repeated configure replaces the earlier bridge instead of adding
        // a second one.
        webView.removeJavascriptInterface("app")
        webView.addJavascriptInterface(JsBridge(this), "app")
        /* 开启硬件加速 */
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    override fun callJs(webView: WebView, js: String) {
        // BiuBiu 不向 H5 发起调用
    }

    override fun release() {
        callback = null
    }

    // 以弱引用持有策略
    inner class JsBridge(strategy: BiuBiuGameStrategy) {
        private var strategyRef: WeakReference<BiuBiuGameStrategy>? = WeakReference(strategy)

        @JavascriptInterface
        fun postMessage(message: String?) {
            strategyRef?.get()?.handleBridge(message)
        }
    }

    private fun handleBridge(message: String?) {
        if (TextUtils.isEmpty(message)) return
        try {
            // A missing cid yields an empty string and matches no branch, so absent or unknown ids
            // are ignored. For example, {"cid":"TO_CHARGE"} passes the whole object to recharge.
            // Malformed JSON throws and is only logged.
            val jsonObject = JSONObject(message!!)
            val cid = jsonObject.optString("cid")
            LoganLogger.debug(TAG, "handleBridge: $cid, message: $message")
            when (cid) {
                "GAME_INIT_FINISH" -> callback?.gameInitFinish(jsonObject)
                "CLOSE_COCOS_VIEW" -> callback?.closeGame(jsonObject)
                "TO_CHARGE" -> callback?.recharge(jsonObject)
            }
        } catch (ex: Exception) {
            LoganLogger.info(TAG, ex.message)
        }
    }

    companion object {
        private const val TAG = "BiuBiuGameStrategy"
    }
}

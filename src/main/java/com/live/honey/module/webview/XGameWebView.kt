/*
 * WebView for hosting a game page. It takes a GameStrategy from GameRepository, lets it configure
 * the view and send messages to the page, and forwards page-load events to the GameJsCallback it
 * is given. destroyWebView tears everything down and sets a flag that makes later loadUrl calls
 * no-ops. A failure in setOverScrollMode that AppStoreOpener handles triggers that teardown, even
 * during construction.
 */
package com.live.honey.module.webview

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import webview.bridge.GameStrategy
import com.live.honey.live.repository.GameRepository
import app.log.LoganLogger
import web.bridge.AppStoreOpener

class XGameWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    /**
     * The View superclass constructor calls setOverScrollMode before these initializers run. If
     * that call ended in destroyWebView, destroyed is already true here, so no strategy is fetched
     * and the next line keeps the flag set.
     */
    private var gameStrategy: GameStrategy? = if (wasDestroyed()) null else GameRepository.getGameStrategy()
    private var destroyed = wasDestroyed()

    private fun wasDestroyed(): Boolean = destroyed

    private var jsCallBack: GameJsCallback? = null

    /**
     * Stores the listener for the page events below and also passes it to the strategy.
     */
    fun setGameJsCallBack(callback: GameJsCallback) {
        jsCallBack = callback
        gameStrategy?.setCallback(callback)
    }

    init {
        gameStrategy?.configure(this)
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Read into a local each time, so a listener cleared by destroyWebView simply
                // stops receiving events.
                val callBack = jsCallBack
                callBack?.onPageFinished(view, url)
                LoganLogger.debug("XGameWebView", "onPageFinished: url = $url")
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                val callBack = jsCallBack
                callBack?.onPageStarted(view, url, favicon)
                LoganLogger.debug("XGameWebView", "onPageStarted: url = $url")
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                val callback = jsCallBack
                callback?.onReceivedError(view, request, error)
                val errorCode = error?.errorCode
                val description = error?.description
                LoganLogger.info("XGameWebView", "onReceivedError: errorCode = $errorCode , description = $description")
            }
        }
        webChromeClient = XGameChromeClient()
    }

    /**
     * Does nothing once the view is destroyed, because the strategy is null by then.
     */
    fun dispatchMessage(message: String) {
        gameStrategy?.callJs(this, message)
    }

    /**
     * Sets the flag first so loads are refused during teardown, and detaches from the parent
     * before destroy(), which WebView expects to be called only after removal from the view
     * system.
     */
    fun destroyWebView() {
        destroyed = true
        stopLoading()
        removeAllViewsInLayout()
        removeAllViews()
        gameStrategy?.release()
        gameStrategy = null
        (parent as? ViewGroup)?.removeView(this)
        destroy()
        jsCallBack = null
    }

    override fun loadUrl(url: String) {
        // Makes one retry if the first load throws; a second failure is only printed.
        if (destroyed) return
        try {
            super.loadUrl(url)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                super.loadUrl(url)
            } catch (retryError: Exception) {
                retryError.printStackTrace()
            }
        }
    }

    override fun setOverScrollMode(overscrollMode: Int) {
        try {
            super.setOverScrollMode(overscrollMode)
        } catch (e: Throwable) {
            // When AppStoreOpener reports the throwable as handled, the view destroys itself
            // instead of crashing; anything else is rethrown.
            if (AppStoreOpener.handle(e).handled) {
                destroyWebView()
            } else {
                throw e
            }
        }
    }

    class XGameChromeClient : WebChromeClient() {

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            LoganLogger.debug("XGameWebView", "onProgressChanged: newProgress = $newProgress")
        }
    }

    companion object
}

/*
 * Listener for a game page. XGameWebView forwards its page-start, page-finish and load-error
 * events here, and hands the same listener to its GameStrategy for the three JSON-argument
 * methods.
 */
package com.live.honey.module.webview

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import org.json.JSONObject

interface GameJsCallback {

    fun gameInitFinish(kwargs: JSONObject?)

    fun closeGame(kwargs: JSONObject?)

    fun recharge(kwargs: JSONObject?)

    fun onPageFinished(view: WebView?, url: String?)

    fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?)

    fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?)
}

/*
 * Warms up WebView work in the main thread's idle time: each helper creates one WebView on a blank
 * page and keeps it until destroyed, and the default user agent is loaded on an IO coroutine. Both
 * schedulers post to the main looper when called from another thread, then add a one-shot idle
 * handler so the work waits until the queue is empty. Two atomic flags stop the user-agent load
 * from running twice at once or again after it succeeded.
 */
package com.live.honey.perf.webview

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.WebSettings
import android.webkit.WebView
import app.log.LoganLogger
import com.elmelin.hiui.task.CoroutineManager
import java.util.concurrent.atomic.AtomicBoolean

class WebViewHelper {

    private var webView: WebView? = null

    fun createWebView(context: Context) {
        try {
            // Repeat calls keep the first instance; call destroyWebView before a new one can be
            // made.
            if (webView != null) {
                LoganLogger.debug("WebViewHelper", "createWebView skip, already created")
                return
            }

            val start = System.currentTimeMillis()
            LoganLogger.warn("WebViewHelper", "createWebView start")

            // Built on the application context, not the caller's context.
            webView = WebView(context.applicationContext)?.apply {
                loadUrl("about:blank")
            }

            val cost = System.currentTimeMillis() - start
            LoganLogger.warn("WebViewHelper", "createWebView success, cost=${cost}ms")
        } catch (e: Exception) {
            LoganLogger.info("WebViewHelper", "createWebView failed, e=${e.message}")
        }
    }

    fun destroyWebView() {
        webView?.destroy()
        webView = null
    }


    /**
     * 主线程初始化 WebView（空闲时）
     */
    fun initWebViewOnMain(context: Context) {
        val appContext = context.applicationContext
        // Looper.myQueue() is read when this runs, so it has to run on the main thread; the branch
        // below makes sure of that.
        val runInit = {
            Looper.myQueue().addIdleHandler {
                createWebView(appContext)
                false // 执行一次
            }
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            runInit.invoke()
        } else {
            android.os.Handler(Looper.getMainLooper()).post {
                runInit.invoke()
            }
        }

    }

    companion object {
        private val userAgentLoaded = AtomicBoolean(false)
        private val userAgentLoading = AtomicBoolean(false)

        fun preloadUserAgent(context: Context) {
            // Only the caller that wins the compareAndSet starts the IO job; a load already done
            // or in progress returns here.
            if (userAgentLoaded.get() || !userAgentLoading.compareAndSet(false, true)) return

            val appContext = context.applicationContext
            CoroutineManager.runIO {
                val start = System.currentTimeMillis()
                LoganLogger.warn("WebViewHelper", "getDefaultUserAgent start")

                try {
                    WebSettings.getDefaultUserAgent(appContext)
                    // Set only on success, and loading is cleared in finally, so a failed attempt
                    // lets a later call retry.
                    userAgentLoaded.set(true)

                    val cost = System.currentTimeMillis() - start
                    LoganLogger.warn("WebViewHelper", "getDefaultUserAgent success, cost=${cost}ms")
                } catch (e: Exception) {
                    val cost = System.currentTimeMillis() - start
                    LoganLogger.info("WebViewHelper", "getDefaultUserAgent failed, cost=${cost}ms, e=${e.message}")
                } finally {
                    userAgentLoading.set(false)
                }
            }
        }

        fun schedulePreloadUserAgent(context: Context) {
            // Plain reads that claim nothing; preloadUserAgent repeats the check atomically when
            // the idle handler fires.
            if (userAgentLoaded.get() || userAgentLoading.get()) return

            val appContext = context.applicationContext
            val runPreload = {
                Looper.myQueue().addIdleHandler {
                    preloadUserAgent(appContext)
                    false
                }
            }

            if (Looper.myLooper() == Looper.getMainLooper()) {
                runPreload.invoke()
            } else {
                android.os.Handler(Looper.getMainLooper()).post {
                    runPreload.invoke()
                }
            }
        }
    }
}

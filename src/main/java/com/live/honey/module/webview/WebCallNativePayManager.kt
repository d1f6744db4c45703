/*
 * Holds a JSON string of purchasable products for web pages and tells registered web views when an
 * UploadReceiptEvent arrives. fetchProducts sends SystemProductListRequest, and its callback
 * passes the result to handleProductData. That method, on a background coroutine, copies skuId
 * into pid, replaces the list with what GooglePayManager resolves, fills money and stores the
 * serialized result. The EventBus handler only fires after register; release undoes it, cancels
 * pending product work and forgets all web views.
 */
package com.live.honey.module.webview

import com.elmelin.hiui.task.CoroutineManager
import com.live.honey.bean.NativeProductData
import com.live.honey.module.wallet.GooglePayManager
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.xwebview.XWebView
import eventbus.EventBusHelper
import app.json.JsonHelper
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import payment.UploadReceiptEvent
import recharge.SystemProductListRequest

object WebCallNativePayManager {

    /**
     * Written on the coroutine thread and read by getProductJson on the caller's thread.
     */
    @Volatile
    private var productJson: String? = null
    private var productJob: Job? = null
    /**
     * A set, so registering the same view twice keeps a single entry.
     */
    private val webViews = mutableSetOf<XWebView>()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRechargeSuccess(event: UploadReceiptEvent) {
        // Iterates a copy, so register or unregister calls made while the loop runs cannot break
        // the iteration.
        for (webView in webViews.toList()) {
            webView.loadUrl("javascript:getNativeChargeResult()")
        }
    }

    private fun handleProductData(data: NativeProductData?) {
        // Cancels the previous run, so an older response cannot overwrite productJson after a
        // newer one starts.
        CoroutineManager.cancelJob(productJob)
        productJob = CoroutineManager.runDefault {
            data?.lists?.forEach {
                it.pid = it.skuId
            }

            val products = data?.lists
            val resolvedProducts = GooglePayManager.queryProductDetails(products).orEmpty()
            resolvedProducts.forEach {
                // Converts cents to a decimal string, e.g. 499 becomes "4.99".
                it.money = (it.priceAmountCents / 100.0).toString()
            }
            data?.lists = resolvedProducts
            productJson = JsonHelper.getInstance().toJson(data)
        }
    }

    fun fetchProducts() {
        val request = SystemProductListRequest()
        request.execute(ProductDataCallback())
    }

    fun registerWebView(webView: XWebView?) {
        if (webView == null) return
        webViews.add(webView)
    }

    fun unregisterWebView(webView: XWebView?) {
        if (webView == null) return
        webViews.remove(webView)
    }

    fun register() {
        EventBusHelper.register(this)
    }

    fun release() {
        EventBusHelper.unregister(this)
        CoroutineManager.cancelJob(productJob)
        productJob = null
        webViews.clear()
    }

    private class ProductDataCallback : ApiCallback<NativeProductData>() {
        override fun onSuccess(code: Int, data: NativeProductData?) {
            super.onSuccess(code, data)
            handleProductData(data)
        }
    }

    fun getProductJson(): String {
        // Returns an empty string until the first product fetch has finished.
        return productJson.orEmpty()
    }
}

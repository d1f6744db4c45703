/*
 * Wraps the Play Billing client in one shared object that prices one-time products, launches
 * purchases and settles them by uploading the receipt to the server and then consuming it. One
 * lazily built BillingClient sits in billingClient. Each public entry point calls
 * ensureBillingClient, then either acts at once when the client is ready or starts a connection
 * whose listener resumes the same step. Purchase results come in through purchasesUpdatedListener,
 * move to the main thread, are uploaded, and are consumed only after the server reports
 * acknowledgementState 1. Progress and failures are sent as typed client reports and also logged.
 */
package com.live.honey.module.wallet

import android.app.Activity
import android.text.TextUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.android.billingclient.api.QueryPurchasesParams
import com.live.honey.bean.pay.PayTypeItem
import com.live.honey.bean.pay.UploadReceiptResultBean
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.util.utilcode.util.ActivityUtils
import recharge.UploadReceiptRequest
import appcontext.AppContextHolder
import payment.UploadReceiptEvent
import gt.MathUtils
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import eventbus.EventBusHelper
import app.log.LoganLogger
import rn.AndroidClientReportRequest
import task.MainThread

object GooglePayManager {
    /**
     * Built once and handed to every client made by ensureBillingClient, so results from any
     * launched flow reach onPurchasesUpdated.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases: MutableList<Purchase>? ->
        onPurchasesUpdated(billingResult, purchases)
    }

    /**
     * Null until ensureBillingClient runs and again after release; every use goes through a safe
     * call, so work attempted while it is null silently does nothing.
     */
    private var billingClient: BillingClient? = null


    /**
     * Callers must pass a non-empty list because element 0 is read directly; any further purchases
     * in the list are not reported or uploaded here.
     */
    private fun handlePurchases(purchases: List<Purchase>) {
        androidClientReport("3",
            purchases[0].toString()
        )
        uploadReceipt(purchases[0])
    }

    /**
     * Sends the same report for every consume response, without reading billingResult or the
     * token.
     */
    private fun onConsumed(billingResult: BillingResult, purchaseToken: String?) {
        androidClientReport("7", "order consumed")
    }

    private fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        LoganLogger.warn(
            "GooglePayManager",
            "purchasesUpdatedListener:billingResult = $billingResult ,purchases = $purchases"
        )

        // Only OK with a non-null list and USER_CANCELED lead to action; every other response code
        // is just logged above.
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (purchases != null) {
                    // Handling is deferred 500 ms onto the main thread instead of running inside
                    // the billing callback.
                    MainThread.postDelayed({ handlePurchases(purchases) }, 500)
                }
            }

            BillingClient.BillingResponseCode.USER_CANCELED -> {
                androidClientReport("4", "null")
            }
        }
    }

    /**
     * Ending the connection and clearing the field makes the next queryPurchases, queryRecharge or
     * queryProductDetails build a new client through ensureBillingClient.
     */
    fun release() {
        billingClient?.endConnection()
        billingClient = null
    }

    private fun uploadReceipt(purchase: Purchase) {
        LoganLogger.warn("GooglePayManager", "purchase = $purchase")
        // The purchase's raw JSON goes to the server, and consumption happens only when the reply
        // carries acknowledgementState 1. Any other reply leaves the purchase unconsumed, so it
        // can come back through queryPurchaseHistory.
        UploadReceiptRequest(purchase.originalJson).execute(object :
            ApiCallback<UploadReceiptResultBean>() {
            override fun onSuccess(what: Int, data: UploadReceiptResultBean?) {
                super.onSuccess(what, data)
                if (data != null && data.acknowledgementState == 1) {
                    androidClientReport("5", purchase.toString())
                    // The purchase is consumed before subscribers receive the server result
                    // through the event bus.
                    consumePurchaseWhenReady(purchase)
                    EventBusHelper.post(UploadReceiptEvent(data))
                }
            }

            // A failed upload only sends report type "6"; the purchase stays unconsumed.
            override fun onError(what: Int, em: String) {
                super.onError(what, em)
                androidClientReport("6", purchase.toString())
            }
        })
    }

    // 未重写的回调交给空实现的代理
    private class ConnectionReadyListener : BillingClientStateListener by (Proxy.newProxyInstance(
        BillingClientStateListener::class.java.classLoader,
        arrayOf(BillingClientStateListener::class.java),
        InvocationHandler { _, _, _ -> }
    ) as BillingClientStateListener) {
        // Queries held purchases once the connection opened by queryPurchases succeeds; any other
        // setup result is dropped without a report.
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                queryPurchaseHistory()
            }
        }
    }

    private class ConsumeConnectionListener(private val purchase: Purchase) : BillingClientStateListener by (Proxy.newProxyInstance(
        BillingClientStateListener::class.java.classLoader,
        arrayOf(BillingClientStateListener::class.java),
        InvocationHandler { _, _, _ -> }
    ) as BillingClientStateListener) {
        // Consumes the purchase captured at construction once setup succeeds; consumePurchase
        // checks isReady again before calling consumeAsync.
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                consumePurchase(purchase)
            }
        }
    }

    /**
     * When billingClient is null, neither branch does anything, so the purchase is not consumed by
     * this call.
     */
    private fun consumePurchaseWhenReady(purchase: Purchase) {
        if (billingClient?.isReady == true) {
            consumePurchase(purchase)
        } else {
            // 在连接建立后尝试消费购买
            billingClient?.startConnection(ConsumeConnectionListener(purchase))
        }
    }

    /**
     * Public entry for re-checking held purchases; it creates the client if needed and connects
     * first when it is not ready.
     */
    fun queryPurchases() {
        ensureBillingClient()
        if (billingClient?.isReady == true) {
            queryPurchaseHistory()
        } else {
            billingClient?.startConnection(ConnectionReadyListener())
        }
    }

    private fun queryPurchaseHistory() {
        val queryPurchaseParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP) // 设置要查询的商品类型
            .build()

        // queryPurchasesAsync returns the INAPP purchases the store still holds, which include
        // purchased items not yet consumed.
        billingClient?.queryPurchasesAsync(queryPurchaseParams) { billingResult, purchaseHistoryRecords ->
            onPurchaseHistory(billingResult, purchaseHistoryRecords)
        }


    }

    /**
     * billingResult is not read. Every returned purchase is uploaded again and reported as type
     * "8", so each call re-sends purchases the server has not yet acknowledged.
     */
    private fun onPurchaseHistory(
        billingResult: BillingResult,
        purchaseHistoryRecords: List<Purchase>
    ) {
        // 处理查询结果，这里可以是未核销的订单列表
        for (purchase in purchaseHistoryRecords) {
            LoganLogger.warn("GooglePayManager", "queryHistory:purchase = $purchase")
            //若购买历史记录中,存在未消耗的记录，调用上传后端校验的流程，
            uploadReceipt(purchase)
            androidClientReport(
                "8",
                purchase.toString()
            )
        }
    }

    /**
     * Null purchases are ignored, and if the client is not ready at this point the consume request
     * is skipped with no retry.
     */
    private fun consumePurchase(purchase: Purchase?) {
        purchase?.let {
            val consumeParams =
                ConsumeParams.newBuilder().setPurchaseToken(it.purchaseToken)
                    .build()
            val consumeListener = ConsumeResponseListener { billingResult, purchaseToken ->
                onConsumed(billingResult, purchaseToken)
            }
            if (billingClient?.isReady == true) {
                billingClient?.consumeAsync(consumeParams, consumeListener)
            }
        }
    }

    /**
     * Fills currencyType and priceAmountCents on the given items in place and returns that same
     * list. An empty or null input, an input with no usable pid, a connection failure or a failed
     * query all return an empty list instead.
     */
    suspend fun queryProductDetails(list: List<PayTypeItem>?): List<PayTypeItem>? {
        LoganLogger.warn("GooglePayManager", "list = $list")

        if (list.isNullOrEmpty()){
            return emptyList()
        }

        val productList = buildProductList(list)

        if (productList.isEmpty()) {
            return emptyList()
        }
        // Suspends until setup finishes when the client is not ready yet.
        val connected = connectBillingClient()
        if (!connected) {
            androidClientReport(
                "2",
                "billing service unavailable"
            )
            return emptyList()
        }
        val queryParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build()
        val productDetailsResult = queryProductDetailsAsync(queryParams)

        if (productDetailsResult == null) {
            androidClientReport(
                "2",
                "get google product details fail"
            )
            return emptyList()
        }

        list.forEach {
            // An item is priced only when exactly one returned product has its pid; zero or
            // duplicate matches leave the item's old values in place.
            val filter = productDetailsResult.productDetailsList.filter { item ->
                it.pid == item.productId
            }
            val productDetails = if (filter.size == 1) filter[0] else null

            val oneTimePurchaseOfferDetails = productDetails?.oneTimePurchaseOfferDetails

            if (oneTimePurchaseOfferDetails == null) {
                LoganLogger.warn(
                    "GooglePayManager",
                    "product details unavailable:pid = ${it.pid}"
                )
                // 处理无效的商品信息
                return@forEach
            }

            LoganLogger.warn("GooglePayManager", "productDetails = $productDetails")

            it.currencyType = oneTimePurchaseOfferDetails.priceCurrencyCode
            // Micros are divided by 10000, giving hundredths of the currency unit: 1,990,000
            // micros becomes 199.0 before MathUtils.round.
            it.priceAmountCents =
                MathUtils.round((oneTimePurchaseOfferDetails.priceAmountMicros / 10000.00))

            //这里获取商品详情返回的价格是扩大1000000倍的,一般以分为单位
        }

        // Products the store could not fetch are reported as productId:statusCode pairs joined by
        // commas.
        if (productDetailsResult.unfetchedProductList.isNotEmpty()) {
            androidClientReport(
                "2",
                "unfetched products = ${productDetailsResult.unfetchedProductList
                    .joinToString(",") { "${it.productId}:${it.statusCode}" }}"
            )
        }
        if (list.isEmpty()) {
            androidClientReport(
                "2",
                "no available product details"
            )
            return list
        }


        // Reached even when some items got no price; it only means the query itself returned OK.
        androidClientReport(
            "1",
            "get google product details success"
        )
        return list

    }

    /**
     * Returns true at once for a ready client; otherwise it waits for BillingSetupCallback, which
     * resumes with true only on an OK setup and false on disconnect.
     */
    private suspend fun connectBillingClient(): Boolean {
        ensureBillingClient()
        val client = billingClient ?: return false
        if (client.isReady) {
            return true
        }
        // Cancelling the coroutine does not stop startConnection; the callback's isActive check
        // keeps a late result from resuming a finished continuation.
        return suspendCancellableCoroutine { continuation ->
            client.startConnection(BillingSetupCallback(continuation))
        }
    }

    /**
     * A null result means either no client or a non-OK response, as mapped by
     * ProductDetailsCallback.
     */
    private suspend fun queryProductDetailsAsync(params: QueryProductDetailsParams): QueryProductDetailsResult? {
        val client = billingClient ?: return null
        return suspendCancellableCoroutine { continuation ->
            client.queryProductDetailsAsync(params, ProductDetailsCallback(continuation))
        }
    }

    /**
     * Starts buying one product id: its details are queried right away when the client is ready,
     * or after RechargeConnectionListener sees a successful setup.
     */
    fun queryRecharge(productId: String) {
        ensureBillingClient()
        billingClient?.let {
            if (it.isReady) {
                queryRechargeDetails(productId)
            } else {
                it.startConnection(RechargeConnectionListener(productId))
            }
        }
    }

    private fun queryRechargeDetails(pid: String) {
        val productList = buildProductListForRecharge(pid)
        val queryParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build()

        // The callback continues in onProductDetailsQuery, which launches the purchase screen for
        // the matching product.
        billingClient?.queryProductDetailsAsync(queryParams) { billingResult, productDetailsResult ->
            onProductDetailsQuery(pid, billingResult, productDetailsResult)
        }
    }

    private fun onProductDetailsQuery(
        pid: String?,
        billingResult: BillingResult,
        productDetailsResult: QueryProductDetailsResult
    ) {
        // Any non-OK query result sends report type "2" and launches nothing.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            androidClientReport(
                "2",
                "recharge query fail = $billingResult"
            );
            return
        }

        for (productDetails in productDetailsResult.productDetailsList) {
            val productDetailsId = productDetails.productId

            // Each returned product whose id equals pid launches its own billing flow;
            // TextUtils.equals also treats two nulls as equal.
            if (TextUtils.equals(productDetailsId, pid)) {
                val productDetailsParams = buildProductDetailsParams(productDetails)
                val purchaseParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParams).build()
                launchBillingFlow(purchaseParams)
            }
        }
        if (productDetailsResult.unfetchedProductList.isNotEmpty()) {
            androidClientReport(
                "2",
                "recharge unfetched = ${productDetailsResult.unfetchedProductList}"
            )
        }

    }

    /**
     * Skips items whose pid is null or empty, which keeps the non-null assertion below from
     * throwing.
     */
    private fun buildProductList(list: List<PayTypeItem>?): List<QueryProductDetailsParams.Product> {
        val productList = mutableListOf<QueryProductDetailsParams.Product>()
        list?.forEach {
            if (!TextUtils.isEmpty(it.pid)) {
                val product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it.pid!!)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
                productList.add(product)
            }

        }
        return productList
    }

    /**
     * Helper method for creating `ProductDetailsParams` using the passed in
     * `productDetails`.
     */
    private fun buildProductDetailsParams(productDetails: ProductDetails): List<BillingFlowParams.ProductDetailsParams> {
        // The flow gets a one-element list holding only the given product, with no offer token
        // set.
        val productDetailsParamsList = mutableListOf<BillingFlowParams.ProductDetailsParams>()
        productDetailsParamsList.add(
            BillingFlowParams.ProductDetailsParams
                .newBuilder()
                .setProductDetails(productDetails)
                .build()
        )

        return productDetailsParamsList
    }

    /**
     * Always yields exactly one INAPP product entry for pid, even if pid is empty.
     */
    private fun buildProductListForRecharge(pid: String): List<QueryProductDetailsParams.Product> {
        val productList = mutableListOf<QueryProductDetailsParams.Product>()
        productList.add(
            QueryProductDetailsParams.Product.newBuilder()
            .setProductId(pid)
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        )
        return productList
    }

    /**
     * Builds the client only once, and the application context from AppContextHolder must be
     * non-null or the assertion throws. Pending one-time purchases and automatic service
     * reconnection are enabled on it.
     */
    private fun ensureBillingClient() {
        if (billingClient != null) return

        billingClient = BillingClient.newBuilder(
            AppContextHolder.getContext()!!
        )
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
            )
            .enableAutoServiceReconnection()
            .build()
    }

    /**
     * Reports whether any tracked activity is the billing library's ProxyBillingActivity, which
     * hosts the purchase screen.
     */
    fun isProxyBillingActivityShown(): Boolean {
        val activities: List<Activity> = ActivityUtils.getActivityList()
        for (activity in activities) {
            if (activity is ProxyBillingActivity) {
                return true
            }
        }
        return false
    }

    private fun launchBillingFlow(params: BillingFlowParams) {
        // The top activity is taken before posting, and nothing is launched when it is not alive;
        // the launch itself then runs on the main thread.
        val activity = ActivityUtils.getTopActivity()
        if (!ActivityUtils.isActivityAlive(activity)) {
            return
        }
        MainThread.post(object : Runnable {
            override fun run() {
                val billingResult = billingClient?.launchBillingFlow(activity, params)
                LoganLogger.warn("GooglePayManager", "launchBillingFlow:billingResult = $billingResult")
            }
        })
    }

    /**
     * Bridges startConnection to a suspended Boolean, and each branch resumes only while the
     * continuation is still active.
     */
    private class BillingSetupCallback(
        private val continuation: CancellableContinuation<Boolean>
    ) : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            LoganLogger.warn(
                "GooglePayManager",
                "onBillingSetupFinished:billingResult = $billingResult"
            )
            if (continuation.isActive) {
                continuation.resume(billingResult.responseCode == BillingClient.BillingResponseCode.OK)
            }
        }

        override fun onBillingServiceDisconnected() {
            if (continuation.isActive) {
                continuation.resume(false)
            }
        }
    }

    /**
     * Turns the query callback into a suspended result: the result on OK, otherwise null after
     * logging the failure.
     */
    private class ProductDetailsCallback(
        private val continuation: CancellableContinuation<QueryProductDetailsResult?>
    ) : ProductDetailsResponseListener {
        override fun onProductDetailsResponse(
            billingResult: BillingResult,
            result: QueryProductDetailsResult
        ) {
            if (continuation.isActive) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    continuation.resume(result)
                } else {
                    LoganLogger.warn(
                        "GooglePayManager",
                        "queryProductDetailsAsync fail:billingResult = $billingResult"
                    )
                    continuation.resume(null)
                }
            }
        }
    }

    /**
     * execute(null) sends the report with no callback, so its outcome is not observed here; the
     * same type and message are also logged locally.
     */
    private fun androidClientReport(type: String, msg: String) {
        AndroidClientReportRequest(type, msg).execute(null)
        LoganLogger.warn("GooglePayManager", "androidClientReport:type = $type ,msg = $msg")
    }


    private class RechargeConnectionListener(private val pid: String) : BillingClientStateListener by (Proxy.newProxyInstance(
        BillingClientStateListener::class.java.classLoader,
        arrayOf(BillingClientStateListener::class.java),
        InvocationHandler { _, _, _ -> }
    ) as BillingClientStateListener) {
        // Goes on to the detail query only after an OK setup; any other setup result is reported
        // as type "2" and the purchase is not started.
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                queryRechargeDetails(pid)
            } else {
                androidClientReport(
                    "2",
                    "recharge connect fail = $billingResult"
                );
            }
        }
    }
}

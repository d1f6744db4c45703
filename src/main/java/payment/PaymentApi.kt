/*
 * Stateless wrappers that build a request object and execute it at once. The two fetch methods
 * pass each success or error on to an optional caller callback, after the wrapper's own base
 * handling. Receipt reporting drops the outcome.
 */
package payment

import com.live.honey.bean.pay.ChannelListBean
import com.live.honey.live.bean.WalletBalanceResult
import com.welvavik.core.api.base.ApiCallback
import recharge.ChannelListRequest
import recharge.StatusReportRequest
import recharge.WalletBalanceRequest

object PaymentApi {

    /**
     * 请求充值渠道列表
     *
     * @param callback  请求充值渠道列表的回调
     */
    fun fetchChannelList(
        countryCode: String,
        vipGoodsId: Int?,
        callback: ApiCallback<ChannelListBean>?
    ) {
        // With a null callback the request is still sent; only the forwarding is skipped.
        ChannelListRequest(countryCode, vipGoodsId).execute(object : ApiCallback<ChannelListBean>() {
            override fun onSuccess(code: Int, bean: ChannelListBean) {
                super.onSuccess(code, bean)
                callback?.onSuccess(code, bean)
            }

            // Each override calls super first, so the base handling runs before the caller's
            // callback is invoked.
            override fun onError(code: Int, message: String?) {
                super.onError(code, message)
                callback?.onError(code, message)
            }
        })
    }

    /**
     * 请求钱包余额
     *
     * @param callback  请求钱包余额的回调
     */
    fun fetchWalletBalance(callback: ApiCallback<WalletBalanceResult>?) {
        WalletBalanceRequest().execute(object : ApiCallback<WalletBalanceResult>() {
            override fun onSuccess(code: Int, bean: WalletBalanceResult) {
                super.onSuccess(code, bean)
                callback?.onSuccess(code, bean)
            }

            override fun onError(code: Int, message: String?) {
                super.onError(code, message)
                callback?.onError(code, message)
            }
        })
    }

    fun sendReceipt(
        status: Int,
        type: Int? = null,
        subType: Int? = null
    ) {
        // No callback is given, so the caller never learns whether the report succeeded.
        StatusReportRequest(status, type, subType).execute(null)
    }
}

/*
 * Loads wallet data for a screen and publishes each outcome through LiveData. Channel and balance
 * results go to separate success and error streams, while placing an order posts either the TpBean
 * or null. Results arrive through ApiCallback, and postValue lets those callbacks run off the main
 * thread.
 */
package wallet

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.live.honey.bean.TpBean
import com.live.honey.bean.pay.ChannelListBean
import com.live.honey.live.bean.CoinToGameCoinsBean
import com.live.honey.live.bean.WalletBalanceResult
import com.welvavik.core.api.base.ApiCallback
import payment.PaymentApi
import recharge.PlaceOrderRequest

class WalletViewModel : ViewModel() {
    val balanceLiveData = MutableLiveData<WalletBalanceResult>()
    val channelLiveData = MutableLiveData<ChannelListBean>()
    /**
     * Error streams carry the code and message from ApiCallback.onError as a pair.
     */
    val balanceErrorLiveData = MutableLiveData<Pair<Int, String?>>()
    val channelErrorLiveData = MutableLiveData<Pair<Int, String?>>()
    val tpLiveData = MutableLiveData<TpBean>()
    val coinsLiveData = MutableLiveData<CoinToGameCoinsBean>()
    val exchangeErrorLiveData = MutableLiveData<Pair<Int, String>>()

    val withdrawLiveData = MutableLiveData<Triple<String, Boolean, String>>()
    val exchangeLiveData = MutableLiveData<CoinToGameCoinsBean>()
    val transferResultLiveData = MutableLiveData<Triple<String, Boolean, String>>()

    /**
     * limit may be null and is passed to PaymentApi as is.
     */
    fun loadChannels(countryCode: String, limit: Int?) {
        PaymentApi.fetchChannelList(countryCode, limit, object : ApiCallback<ChannelListBean>() {
            override fun onSuccess(code: Int, bean: ChannelListBean) {
                channelLiveData.postValue(bean)
            }

            override fun onError(code: Int, msg: String?) {
                channelErrorLiveData.postValue(code to msg)
            }
        })
    }

    /**
     * Each call starts a new request, and the LiveData keeps only the latest posted result.
     */
    fun loadBalance() {
        PaymentApi.fetchWalletBalance(object : ApiCallback<WalletBalanceResult>() {
            override fun onSuccess(code: Int, bean: WalletBalanceResult) {
                balanceLiveData.postValue(bean)
            }

            override fun onError(code: Int, msg: String?) {
                balanceErrorLiveData.postValue(code to msg)
            }
        })
    }

    fun loadTp(productId: String?, payType: String?, extra: String?) {
        PlaceOrderRequest(productId, payType, extra).execute(object : ApiCallback<TpBean>() {
            override fun onSuccess(code: Int, bean: TpBean) {
                // The base ApiCallback handling runs before the value is posted.
                super.onSuccess(code, bean)
                tpLiveData.postValue(bean)
            }

            // A failure posts null to tpLiveData rather than to an error stream, so observers must
            // treat null as a failed order.
            override fun onError(code: Int, em: String) {
                super.onError(code, em)
                tpLiveData.postValue(null)
            }
        })
    }
    companion object {

    }
}

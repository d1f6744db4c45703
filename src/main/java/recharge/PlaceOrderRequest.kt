/*
 * Request that places a recharge order for a product through a channel, in a given country.
 */
package recharge

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.TpBean

class PlaceOrderRequest(countryCode: String?, channel: String?, productId: String?) :
    ApiRequestV1<TpBean>() {

    init {
        // All three values are stored as given, including nulls.
        mParams["countryCode"] = countryCode
        mParams["productId"] = productId
        mParams["channel"] = channel
    }

    override fun getPath(): String {
        return "/api/money/recharge/placeOrder"
    }
}

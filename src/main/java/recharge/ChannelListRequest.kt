/*
 * Request for the recharge channel list for a country, with an optional mode.
 */
package recharge

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.pay.ChannelListBean

class ChannelListRequest(countryCode: String?, mode: Int?) :
    ApiRequestV1<ChannelListBean>() {

    init {
        mParams["countryCode"] = countryCode
        // Mode is sent as text only when it is non-null; for example, 3 becomes "3".
        mode?.let {
            mParams["mode"] = it.toString()
        }
    }

    override fun getPath(): String {
        return "/api/money/recharge/channelList"
    }
}

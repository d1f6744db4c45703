/*
 * Builds the call-check request from callId and serverTimeStamp, both passed through as strings
 * without validation or conversion.
 */
package app.call2

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.call.CallCheckInfo

class CheckCallRequest(callId: String?, serverTimeStamp: String?) : ApiRequestV1<CallCheckInfo?>() {
    init {
        mParams["callId"] = callId
        mParams["serverTimeStamp"] = serverTimeStamp
    }

    override fun getPath(): String {
        return "/api/im/call/checkCall"
    }
}

/*
 * Builds the request that refuses the call with callId, sending the key even when callId is null.
 */
package app.call2

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.call.CallResult

class RefuseCallRequest(callId: String?) : ApiRequestV1<CallResult?>() {

    init {
        mParams["callId"] = callId
    }

    override fun getPath(): String {
        return "/api/im/call/refuse"
    }
}

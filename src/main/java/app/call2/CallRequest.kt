/*
 * Builds the request that places a call to remoteId from src; both keys are set even when their
 * values are null.
 */
package app.call2

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.call.CallResult

class CallRequest(remoteId: String?, src: String?) : ApiRequestV1<CallResult?>() {
    init {
        mParams["remoteId"] = remoteId
        mParams["src"] = src
    }

    override fun getPath(): String {
        return "/api/im/call/call"
    }

    companion object {

    }
}

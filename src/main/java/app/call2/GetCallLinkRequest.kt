/*
 * Builds the request that fetches call link info for callId and src; both keys are set even when
 * null.
 */
package app.call2

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.call.CallInfoBean

class GetCallLinkRequest(callId: String?, src: String?) : ApiRequestV1<CallInfoBean?>() {
    init {
        mParams["callId"] = callId
        mParams["src"] = src
    }

    override fun getPath(): String {
        return "/api/im/call/getCallLink"
    }

    companion object {
    }
}

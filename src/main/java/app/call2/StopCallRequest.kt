/*
 * Builds the stop-call request with callId and type, and adds the intimacyLevel read from
 * ConnectionUtil when the request is constructed.
 */
package app.call2

import call.link.ConnectionUtil
import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.call.CallResult

class StopCallRequest(callId: String?, type: String) : ApiRequestV1<CallResult?>() {
    init {
        mParams["callId"] = callId
        mParams["type"] = type
        val intimacyLevel = ConnectionUtil.getInstance().getIntimacyLevel()
        // Only levels of zero or more are sent; a level of -1 leaves the key out.
        if (intimacyLevel >= 0) {
            mParams["intimacyLevel"] = intimacyLevel.toString()
        }
    }

    override fun getPath(): String {
        return "/api/im/call/stop"
    }

    companion object {

    }
}

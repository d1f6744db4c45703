/*
 * Builds the call-task refresh request for callId and adds the intimacyLevel that ConnectionUtil
 * holds when the request is constructed.
 */
package app.call2

import call.link.ConnectionUtil
import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.call.CallInfoBean

class RefreshCallTaskRequest(callId: String?) : ApiRequestV1<CallInfoBean?>() {
    init {
        mParams["callId"] = callId
        val intimacyLevel = ConnectionUtil.getInstance().getIntimacyLevel()
        // Negative levels are left out, so -1 sends no intimacyLevel key while 0 sends "0".
        if (intimacyLevel >= 0) {
            mParams["intimacyLevel"] = intimacyLevel.toString()
        }
    }

    override fun getPath(): String {
        return "/api/im/call/refreshCallTask"
    }
}

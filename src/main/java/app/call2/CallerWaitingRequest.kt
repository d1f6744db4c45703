/*
 * Builds the caller-waiting request, sending the integer type as a decimal string, e.g. 2 becomes
 * "2".
 */
package app.call2

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.call.CallWaitingBean

class CallerWaitingRequest(type: Int) : ApiRequestV1<CallWaitingBean?>() {
    init {
        mParams["type"] = type.toString()
    }

    override fun getPath(): String {
        return "/api/im/call/callerWaiting"
    }

    companion object {
    }
}

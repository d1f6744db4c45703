/*
 * Builds the say-hi waiting request, sending type as a decimal string, e.g. 1 becomes "1", and
 * returning true from isSupportV2.
 */
package app.call2

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.call.CallWaitingBean

class SayHiWaitingRequest(type: Int) : ApiRequestV1<CallWaitingBean?>() {
    init {
        mParams["type"] = type.toString()
    }

    override fun getPath(): String {
        return "/api/call/sayHiWaiting"
    }

    override fun isSupportV2(): Boolean {
        return true
    }

    companion object {
    }
}

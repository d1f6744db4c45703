package callapi

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.call.CallWaitingBean

/**
 * Waiting info of a voice match call; type is sent as a decimal string (0 when the wait starts,
 * 1 when it ends).
 */
class CallInfoRequest(type: Int) : ApiRequestV1<CallWaitingBean?>() {
    init {
        mParams["type"] = type.toString()
    }

    override fun getPath(): String {
        return "/api/call/callInfo"
    }
}

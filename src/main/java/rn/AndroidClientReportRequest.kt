package rn

import com.live.honey.base.request.ApiRequestV1
import com.welvavik.core.api.base.BaseApiBean

/**
 * Reports a client-side event (type code and message) of the payment flow to the server.
 */
class AndroidClientReportRequest(type: String?, msg: String?) : ApiRequestV1<BaseApiBean?>() {
    override fun getPath(): String {
        return "/api/report/app/androidClientReport"
    }

    init {
        mParams.put("type", type)
        mParams.put("msg", msg)
    }
}

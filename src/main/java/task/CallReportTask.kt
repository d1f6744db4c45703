package task

import com.live.honey.base.request.ApiRequestV1
import com.welvavik.core.api.base.BaseApiBean

/**
 * Reports a call card event (type, e.g. "1" for the card closed) for the calling user.
 */
class CallReportTask(remoteId: String?, type: String?) : ApiRequestV1<BaseApiBean?>() {
    init {
        mParams["remoteId"] = remoteId
        mParams["type"] = type
    }

    override fun getPath(): String {
        return "/api/im/call/report"
    }
}

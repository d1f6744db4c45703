/*
 * Builds a call heartbeat request carrying only src, expects a BaseApiBean in reply, and returns
 * true from isSupportV2.
 */
package app.call2

import com.live.honey.base.request.ApiRequestV1
import com.welvavik.core.api.base.BaseApiBean

class HeartbeatRequest(
    src: String?
) : ApiRequestV1<BaseApiBean?>() {

    init {
        mParams["src"] = src
    }

    override fun getPath(): String {
        return "/api/call/heartbeat"
    }

    override fun isSupportV2(): Boolean {
        return true
    }
}

/*
 * Builds the call-invite request, which sends remoteId, null included, and expects a BaseApiBean
 * in reply.
 */
package app.call2

import com.live.honey.base.request.ApiRequestV1
import com.welvavik.core.api.base.BaseApiBean

class InviteRequest(remoteId: String?) : ApiRequestV1<BaseApiBean?>() {
    init {
        mParams["remoteId"] = remoteId
    }

    override fun getPath(): String {
        return "/api/im/call/invite"
    }
}

/*
 * Gets the P2P chat task for remoteId as a ChatAnchorTaskBean, with the V2 flag on. remoteId is
 * put even when null.
 */
package social.api

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.ChatAnchorTaskBean

class P2PChatTaskRequest(remoteId: String?) : ApiRequestV1<ChatAnchorTaskBean?>() {
    override fun getPath(): String {
        return "/api/guild/getP2PChatTask"
    }

    override fun isSupportV2(): Boolean {
        return true
    }

    init {
        mParams.put("remoteId", remoteId)
    }
}

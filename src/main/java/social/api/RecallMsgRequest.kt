/*
 * Recalls the chat message identified by recallUniqueId, with the V2 flag on.
 */
package social.api

import com.live.honey.base.request.ApiRequestV1
import com.welvavik.core.api.base.BaseApiBean

class RecallMsgRequest(
    remoteUid: String?,
    gid: String?,
    recallUniqueId: String?
) : ApiRequestV1<BaseApiBean?>() {
    override fun getPath(): String {
        return "/api/chat/recallMsg"
    }

    override fun isSupportV2(): Boolean {
        return true
    }

    init {
        // remoteUid and gid are each added only when non-null, so a call may carry either, both or
        // neither. recallUniqueId is always put.
        if (remoteUid != null) {
            mParams.put("remoteUid", remoteUid)
        }
        if (gid != null) {
            mParams.put("gid", gid)
        }
        mParams.put("recallUniqueId", recallUniqueId)
    }
}

/*
 * Request for the leaveGroup endpoint that carries only groupId and reads the reply as a plain
 * BaseApiBean.
 */
package apirequest

import com.live.honey.base.request.KTBaseApiRequest
import com.welvavik.core.api.base.BaseApiBean

class LeaveGroupRequest(groupId: String) : KTBaseApiRequest<BaseApiBean>() {

    init {
        mParams["groupId"] = groupId
    }

    override fun getPath(): String =
        "/api/chat/leaveGroup"

    override fun isSupportV2(): Boolean = true
}

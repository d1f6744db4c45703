/*
 * Request for the inviteGroup endpoint. It sends groupId plus the uid list, which Gson serializes
 * into one JSON string, e.g. ["u1","u2"], and reads a BaseApiBean reply.
 */
package apirequest

import com.google.gson.Gson
import com.live.honey.base.request.KTBaseApiRequest
import com.welvavik.core.api.base.BaseApiBean

class InviteGroupRequest(groupId: String, uidList: List<String>?) : KTBaseApiRequest<BaseApiBean>() {

    init {
        mParams["groupId"] = groupId
        mParams["uidList"] = Gson().toJson(uidList)
    }

    override fun getPath(): String =
        "/api/chat/inviteGroup"

    override fun isSupportV2(): Boolean = true
}

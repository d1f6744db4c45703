/*
 * Request for the getGroupInfo endpoint with a single groupId parameter, stored even when null,
 * and a GroupInfoData reply.
 */
package apirequest

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.group.GroupInfoData

class GetGroupInfoRequest(groupId: String?) : KTBaseApiRequest<GroupInfoData>() {

    init {
        mParams["groupId"] = groupId
    }

    override fun getPath(): String =
        "/api/chat/getGroupInfo"

    override fun isSupportV2(): Boolean = true
}

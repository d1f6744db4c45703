/*
 * Paged request for the selectUserList endpoint. A null groupId is replaced by an empty string,
 * offset is stored as text, and page items parse as GroupFriendData.
 */
package apirequest

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.BasePaging
import com.live.honey.bean.group.GroupFriendData

class SelectUserListRequest(groupId: String?, offset: Int) : KTBaseApiRequest<BasePaging<GroupFriendData>>() {

    init {
        mParams["groupId"] = groupId ?: ""
        mParams["offset"] = offset.toString()
    }

    override fun getPath(): String =
        "/api/chat/selectUserList"

    override fun isSupportV2(): Boolean = true
}

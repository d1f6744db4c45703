/*
 * Paged request for the getUserJoinGroups endpoint, keyed by uid. The offset is stored as text,
 * e.g. 0 becomes "0", and the reply is a BasePaging of GroupInfo.
 */
package apirequest

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.BasePaging
import com.live.honey.bean.group.GroupInfo

class GetUserJoinGroupsRequest(uid: String, offset: Int) :
    KTBaseApiRequest<BasePaging<GroupInfo>>() {

    init {
        mParams["uid"] = uid
        mParams["offset"] = offset.toString()
    }

    override fun getPath(): String =
        "/api/chat/getUserJoinGroups"

    override fun isSupportV2(): Boolean = true
}

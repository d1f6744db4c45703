/*
 * Paged request for the getGroupUsers endpoint. It sends groupId and an offset stored as text,
 * e.g. 20 becomes "20", and reads a BasePaging of User.
 */
package apirequest

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.BasePaging
import com.live.honey.bean.User

class GetGroupUsersRequest(groupId: String, offset: Int) : KTBaseApiRequest<BasePaging<User>>() {

    init {
        mParams["groupId"] = groupId
        mParams["offset"] = offset.toString()
    }

    override fun getPath(): String =
        "/api/chat/getGroupUsers"

    override fun isSupportV2(): Boolean = true
}

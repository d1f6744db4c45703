/*
 * Requests one page of restricted users from the given offset, sent as a string, and marks the
 * request as supporting V2.
 */
package app.live.request

import com.live.honey.bean.BasePaging
import com.live.honey.bean.RoomRestrictedUserBean
import com.live.honey.live.base.BaseLiveRequest

class RestrictedUserListRequest(offset: Int) : BaseLiveRequest<BasePaging<RoomRestrictedUserBean>>() {

    override fun getPath(): String {
        return "/api/room/getRestrictUserList"
    }

    override fun isSupportV2(): Boolean {
        return true
    }

    init {
        mParams.put("offset", offset.toString())
    }
}

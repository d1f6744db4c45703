/*
 * Pages through the followed list with the V2 flag on, sending offset and size as strings. The
 * factory uses it for FocusType.FOLLOWED with size 15.
 */
package social.api

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.BasePaging
import com.live.honey.bean.FriendBean

class FollowListRequest(offset: Int, size: Int) : ApiRequestV1<BasePaging<FriendBean?>?>() {
    override fun getPath(): String {
        return "/api/relation/followList"
    }

    override fun isSupportV2(): Boolean {
        return true
    }

    init {
        mParams.put("offset", offset.toString())
        mParams.put("size", size.toString())
    }
}

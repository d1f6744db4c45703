/*
 * Pages the special-follow list with the V2 flag on, sending offset and size as strings.
 * createSpecialFollowRequest builds it with size 15.
 */
package social.api

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.BasePaging
import com.live.honey.bean.FriendBean

class SpecialFollowListRequest(offset: Int, size: Int) : ApiRequestV1<BasePaging<FriendBean?>?>() {
    override fun getPath(): String {
        return "/api/relation/specialFollowList"
    }

    override fun isSupportV2(): Boolean {
        return true
    }

    init {
        mParams.put("offset", offset.toString())
        mParams.put("size", size.toString())
    }
}

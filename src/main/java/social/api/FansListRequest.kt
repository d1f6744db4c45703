/*
 * Pages through the fans list with the V2 flag on, sending offset and size as strings.
 * FocusListRequestFactory builds it with size 15 for FocusType.FANS.
 */
package social.api

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.BasePaging
import com.live.honey.bean.FriendBean

class FansListRequest(offset: Int, size: Int) : ApiRequestV1<BasePaging<FriendBean?>?>() {
    override fun getPath(): String {
        return "/api/relation/fansList"
    }

    override fun isSupportV2(): Boolean {
        return true
    }

    init {
        mParams.put("offset", offset.toString())
        mParams.put("size", size.toString())
    }
}

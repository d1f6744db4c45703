/*
 * Pages the friend list with the V2 flag on, sending offset and size as strings.
 */
package social.api

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.BasePaging
import com.live.honey.bean.FriendBean

class FriendListRequest(offset: Int, size: Int, src: String? = null) : ApiRequestV1<BasePaging<FriendBean?>?>() {
    override fun getPath(): String {
        return "/api/relation/friendList"
    }

    override fun isSupportV2(): Boolean {
        return true
    }

    init {
        mParams.put("offset", offset.toString())
        mParams.put("size", size.toString())
        // src defaults to null and is added only when given, so otherwise the key is absent. The
        // factory never passes src.
        if (src != null) {
            mParams.put("src", src)
        }
    }
}

/*
 * Pages through the block list with the V2 flag set. Offset and size are sent as decimal strings,
 * so offset 30 and size 15 become "30" and "15".
 */
package social.api

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.BasePaging
import com.live.honey.bean.FriendBean

class BlockListRequest(offset: Int, size: Int) : ApiRequestV1<BasePaging<FriendBean?>?>() {
    override fun getPath(): String = "/api/relation/blockList"

    override fun isSupportV2(): Boolean = true

    init {
        mParams.put("offset", offset.toString())
        mParams.put("size", size.toString())
    }
}

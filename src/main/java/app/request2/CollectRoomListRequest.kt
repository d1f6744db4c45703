/*
 * Describes the collected room list call; offset and type both go into the parameters as decimal
 * strings, so offset 20 becomes "20".
 */
package app.request2

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.HotListRoomInfo

class CollectRoomListRequest(offset: Int, type: Int) : KTBaseApiRequest<HotListRoomInfo>() {
    override fun getPath() = "/api/voice/relation/collectList"

    init {
        mParams.put("offset", offset.toString())
        mParams.put("type", type.toString())
    }
}

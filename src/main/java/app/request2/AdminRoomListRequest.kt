/*
 * Describes the admin room list call, sending the page offset as a decimal string parameter.
 */
package app.request2

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.HotListRoomInfo

class AdminRoomListRequest(offset: Int) : KTBaseApiRequest<HotListRoomInfo>() {
    override fun getPath() = "/api/voice/relation/adminRoomList"

    init {
        mParams.put("offset", offset.toString())
    }
}

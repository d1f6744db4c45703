/*
 * Describes the recent room list call, sending the offset as a decimal string parameter.
 */
package app.request2

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.HotListRoomInfo

class RecentRoomListRequest(offset: Int) : KTBaseApiRequest<HotListRoomInfo>() {
    override fun getPath() = "/api/voice/relation/recentList"

    init {
        mParams.put("offset", offset.toString())
    }
}

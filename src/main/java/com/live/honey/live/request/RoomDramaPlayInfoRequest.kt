/*
 * Fetches what the room's drama plays, with no parameters of its own; the reply parses as
 * RoomDramaPlayInfoData.
 */
package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.live.honey.live.bean.RoomDramaPlayInfoData

/**
 * Fetches what the room's drama plays.
 */
class RoomDramaPlayInfoRequest() : BaseLiveRequest<RoomDramaPlayInfoData>() {

    override fun getPath(): String {
        return "/api/voice/drama/playInfo"
    }
}

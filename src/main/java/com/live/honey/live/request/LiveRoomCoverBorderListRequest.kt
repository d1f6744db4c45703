/*
 * Lists the room cover borders; it sends no parameters of its own and parses the reply as
 * BackgroundList.
 */
package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.live.honey.live.bean.BackgroundList

/**
 * Lists the room cover borders.
 */
class LiveRoomCoverBorderListRequest() : BaseLiveRequest<BackgroundList>() {

    override fun getPath(): String {
        return "/api/voice/room/coverBorderList"
    }
}

package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.live.honey.live.bean.BackgroundList

/**
 * Lists the backgrounds of the room's list item.
 */
class LiveRoomCoverListRequest() : BaseLiveRequest<BackgroundList>() {

    override fun getPath(): String {
        return "/api/voice/room/listItemBackgroundList"
    }
}

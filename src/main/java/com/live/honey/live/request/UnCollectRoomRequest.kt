package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.welvavik.core.api.base.BaseApiBean

/**
 * Removes the current room from the user's collected rooms.
 */
class UnCollectRoomRequest() : BaseLiveRequest<BaseApiBean>() {

    override fun getPath(): String {
        return "/api/voice/room/unCollect"
    }
}

package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.welvavik.core.api.base.BaseApiBean

/**
 * Adds the current room to the user's collected rooms.
 */
class CollectRoomRequest() : BaseLiveRequest<BaseApiBean>() {

    override fun getPath(): String {
        return "/api/voice/room/collect"
    }
}

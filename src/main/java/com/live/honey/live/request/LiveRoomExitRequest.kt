package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.welvavik.core.api.base.BaseApiBean

/**
 * Tells the server the user left the room.
 */
class LiveRoomExitRequest(roomId: String?) : BaseLiveRequest<BaseApiBean>() {

    init {
        mParams["roomId"] = roomId
    }

    override fun getPath(): String {
        return "/api/voice/room/exit"
    }
}

package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.welvavik.core.api.base.BaseApiBean

/**
 * Clears the room chat for everyone.
 */
class ClearRoomChatRequest() : BaseLiveRequest<BaseApiBean>() {

    override fun getPath(): String {
        return "/api/voice/room/clearChat"
    }
}

package com.live.honey.live.component.lock

import com.live.honey.live.base.BaseLiveRequest
import com.welvavik.core.api.base.BaseApiBean

/**
 * Takes the password off the room.
 */
class UnlockRoomRequest : BaseLiveRequest<BaseApiBean>() {

    override fun getPath(): String {
        return "/api/voice/room/unlock"
    }
}

/*
 * Sets the user's stealth in rooms: the invisible flag goes into mParams as a decimal string, and
 * the reply is a BaseApiBean.
 */
package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.welvavik.core.api.base.BaseApiBean

/**
 * Sets the user's stealth in rooms.
 */
class SetRoomRightRequest(invisible: Int) : BaseLiveRequest<BaseApiBean>() {

    init {
        mParams["invisible"] = invisible.toString()
    }

    override fun getPath(): String {
        return "/api/voice/room/setRight"
    }
}

/*
 * Builds a request naming a user and the room function to turn off for them; both go into the
 * parameter map as given.
 */
package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.welvavik.core.api.base.BaseApiBean

/**
 * Turns a room function off for a user.
 */
class DisableRoomFunctionRequest(uid: String?, function: String?) : BaseLiveRequest<BaseApiBean>() {

    init {
        mParams["uid"] = uid
        mParams["function"] = function
    }

    override fun getPath(): String {
        return "/api/voice/room/disableFunction"
    }
}

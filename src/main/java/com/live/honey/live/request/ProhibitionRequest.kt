/*
 * Bars a user from chatting for a time: roomId, uid and time go into mParams as the caller passed
 * them, and the reply is a BaseApiBean.
 */
package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.welvavik.core.api.base.BaseApiBean

/**
 * Prohibits a user from chatting for a time.
 */
class ProhibitionRequest(roomId: String?, uid: String?, time: String?) : BaseLiveRequest<BaseApiBean>() {

    init {
        mParams["roomId"] = roomId
        mParams["uid"] = uid
        mParams["time"] = time
    }

    override fun getPath(): String {
        return "/api/voice/room/prohibition"
    }
}

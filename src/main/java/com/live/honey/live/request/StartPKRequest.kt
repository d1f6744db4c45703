/*
 * Starts the PK already opened in a room: roomId goes into mParams as given, and the reply is a
 * plain BaseApiBean.
 */
package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.welvavik.core.api.base.BaseApiBean

/**
 * Starts the prepared PK.
 */
class StartPKRequest(roomId: String?) : BaseLiveRequest<BaseApiBean>() {

    init {
        mParams["roomId"] = roomId
    }

    override fun getPath(): String {
        return "/api/voice/pk/start"
    }
}

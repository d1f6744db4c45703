/*
 * Kicks a user out of a room: roomId, uid and kickoutId go into mParams as given, each possibly
 * null, and the reply is a BaseApiBean.
 */
package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.welvavik.core.api.base.BaseApiBean

/**
 * Kicks a user out of the room.
 */
class KickOutRequest(roomId: String?, uid: String?, kickoutId: String?) : BaseLiveRequest<BaseApiBean>() {

    init {
        mParams["roomId"] = roomId
        mParams["uid"] = uid
        mParams["kickoutId"] = kickoutId
    }

    override fun getPath(): String {
        return "/api/voice/room/kickOut"
    }
}

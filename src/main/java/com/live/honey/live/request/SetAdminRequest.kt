/*
 * Makes a user a room admin: roomId and uid go into mParams as given, and the reply is a plain
 * BaseApiBean.
 */
package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.welvavik.core.api.base.BaseApiBean

/**
 * Makes a user a room admin.
 */
class SetAdminRequest(roomId: String?, uid: String?) : BaseLiveRequest<BaseApiBean>() {

    init {
        mParams["roomId"] = roomId
        mParams["uid"] = uid
    }

    override fun getPath(): String {
        return "/api/voice/room/setAdmin"
    }
}

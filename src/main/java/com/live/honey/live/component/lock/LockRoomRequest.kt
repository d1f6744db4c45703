/*
 * Sends the password as the "password" param to the room lock path; a null password is put into
 * the params unchanged.
 */
package com.live.honey.live.component.lock

import com.live.honey.live.base.BaseLiveRequest
import com.welvavik.core.api.base.BaseApiBean

/**
 * Locks the room with a four-character password.
 */
class LockRoomRequest(password: String?) : BaseLiveRequest<BaseApiBean>() {

    init {
        mParams["password"] = password
    }

    override fun getPath(): String {
        return "/api/voice/room/lock"
    }
}

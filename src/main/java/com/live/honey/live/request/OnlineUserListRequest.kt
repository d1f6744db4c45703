/*
 * Lists a room's online users: roomId goes into mParams as given, and the reply parses as
 * OnlineUserListResult.
 */
package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.live.honey.live.bean.OnlineUserListResult

/**
 * Lists the room's online users.
 */
class OnlineUserListRequest(roomId: String?) : BaseLiveRequest<OnlineUserListResult>() {

    init {
        mParams["roomId"] = roomId
    }

    override fun getPath(): String {
        return "/api/voice/room/onlineUserList"
    }
}

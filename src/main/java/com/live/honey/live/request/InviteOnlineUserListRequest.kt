package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.live.honey.live.bean.OnlineUserListResult

/**
 * Lists the online users that may be invited onto a seat.
 */
class InviteOnlineUserListRequest(roomId: String?) : BaseLiveRequest<OnlineUserListResult>() {

    init {
        mParams["roomId"] = roomId
    }

    override fun getPath(): String {
        return "/api/voice/link/inviteUserList"
    }
}

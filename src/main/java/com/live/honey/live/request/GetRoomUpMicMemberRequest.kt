package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.live.honey.live.bean.RoomUpMicMemberBean

/**
 * Fetches the users of the room not on a seat.
 */
class GetRoomUpMicMemberRequest() : BaseLiveRequest<RoomUpMicMemberBean>() {

    override fun getPath(): String {
        return "/api/voice/room/onlineUsers"
    }
}

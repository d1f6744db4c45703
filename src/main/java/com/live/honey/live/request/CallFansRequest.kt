package com.live.honey.live.request

import com.live.honey.bean.MsgResult
import com.live.honey.live.base.BaseLiveRequest

/**
 * Calls the master's fans into the room.
 */
class CallFansRequest(roomId: String?) : BaseLiveRequest<MsgResult>() {

    init {
        mParams["roomId"] = roomId
    }

    override fun getPath(): String {
        return "/api/voice/room/callFans"
    }
}

package com.live.honey.live.request

import com.live.honey.bean.BasePaging
import com.live.honey.bean.OnlineUser
import com.live.honey.live.base.BaseLiveRequest

/**
 * Lists the master's fans who are online, one page from offset.
 */
class OnlineFansListRequest(roomId: String?, offset: Int) : BaseLiveRequest<BasePaging<OnlineUser>>() {

    init {
        mParams["roomId"] = roomId
        mParams["offset"] = offset.toString()
    }

    override fun getPath(): String {
        return "/api/voice/room/onlineFans"
    }
}

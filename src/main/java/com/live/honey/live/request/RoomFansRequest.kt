/*
 * Lists the master's fans from a given offset: the offset goes into mParams as a decimal string,
 * and the reply parses as RoomFansBean.
 */
package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.live.honey.live.bean.RoomFansBean

/**
 * Lists the master's fans, from offset.
 */
class RoomFansRequest(offset: Int) : BaseLiveRequest<RoomFansBean>() {

    init {
        mParams["offset"] = offset.toString()
    }

    override fun getPath(): String {
        return "/api/voice/room/fans"
    }
}

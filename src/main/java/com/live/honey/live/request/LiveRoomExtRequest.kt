/*
 * Fetches a room's extra data: roomId, type and src go into mParams as the caller passed them, and
 * the reply parses as LiveRoomExtBean.
 */
package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.live.honey.live.bean.LiveRoomExtBean

/**
 * Fetches the extra data of the room.
 */
class LiveRoomExtRequest(roomId: String?, type: String?, src: String?) : BaseLiveRequest<LiveRoomExtBean>() {

    init {
        mParams["roomId"] = roomId
        mParams["type"] = type
        mParams["src"] = src
    }

    override fun getPath(): String {
        return "/api/voice/room/ext"
    }
}

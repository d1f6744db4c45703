/*
 * Fetches the room's info card with no parameters of its own; the reply parses as
 * RoomInfoCardBean.
 */
package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.live.honey.live.bean.RoomInfoCardBean

/**
 * Fetches the room's info card.
 */
class RoomInfoCardRequest() : BaseLiveRequest<RoomInfoCardBean>() {

    override fun getPath(): String {
        return "/api/voice/room/infoCard"
    }
}

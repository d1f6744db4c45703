package com.live.honey.live.request

import com.live.honey.bean.RoomMenuBean
import com.live.honey.live.base.BaseLiveRequest

/**
 * Fetches the entries and banners of the room's more menu.
 */
class BottomMoreRequest() : BaseLiveRequest<RoomMenuBean>() {

    override fun getPath(): String {
        return "/api/voice/room/moreMenu"
    }
}

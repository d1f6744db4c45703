package com.live.honey.live.settings.api

import com.live.honey.bean.BaseApiListBean
import com.live.honey.live.base.BaseLiveRequest
import com.live.honey.live.bean.RoomModeData

/**
 * Lists the show modes the room may switch to.
 */
class RoomModeListRequest : BaseLiveRequest<BaseApiListBean<RoomModeData>>() {

    override fun getPath(): String {
        return "/api/voice/room/modeList"
    }
}

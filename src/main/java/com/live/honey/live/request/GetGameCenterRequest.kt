package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.live.honey.live.bean.GameCenterBean

/**
 * Fetches the games of the room's game center.
 */
class GetGameCenterRequest() : BaseLiveRequest<GameCenterBean>() {

    override fun getPath(): String {
        return "/api/voice/game/center"
    }
}

/*
 * Builds the request that closes a wheel game, putting the room id and game id into the parameter
 * map; the reply is typed as WheelBean.
 */
package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.live.honey.live.bean.WheelBean

/**
 * Closes the wheel game.
 */
class CloseWheelRequest(roomId: String?, gameId: String?) : BaseLiveRequest<WheelBean>() {

    init {
        mParams["roomId"] = roomId
        mParams["gameId"] = gameId
    }

    override fun getPath(): String {
        return "/api/voice/wheel/close"
    }
}

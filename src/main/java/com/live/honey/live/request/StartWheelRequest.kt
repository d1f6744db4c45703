/*
 * Starts a wheel game: gameId and roomId go into mParams as given, and the reply parses as
 * WheelBean with the game's state.
 */
package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.live.honey.live.bean.WheelBean

/**
 * Starts the wheel game.
 */
class StartWheelRequest(gameId: String?, roomId: String?) : BaseLiveRequest<WheelBean>() {

    init {
        mParams["gameId"] = gameId
        mParams["roomId"] = roomId
    }

    override fun getPath(): String {
        return "/api/voice/wheel/start"
    }
}

/*
 * Starts a room's wheel game again: roomId goes into mParams as given, and the reply parses as
 * WheelActionBean.
 */
package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.live.honey.live.bean.WheelActionBean

/**
 * Starts the wheel game again.
 */
class PlayAgainRequest(roomId: String?) : BaseLiveRequest<WheelActionBean>() {

    init {
        mParams["roomId"] = roomId
    }

    override fun getPath(): String {
        return "/api/voice/wheel/playAgain"
    }
}

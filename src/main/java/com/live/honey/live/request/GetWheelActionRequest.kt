/*
 * Asks where the wheel entry leads for one room: roomId goes into mParams as given, and the reply
 * parses as WheelActionBean.
 */
package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.live.honey.live.bean.WheelActionBean

/**
 * Fetches where the wheel entry leads.
 */
class GetWheelActionRequest(roomId: String?) : BaseLiveRequest<WheelActionBean>() {

    init {
        mParams["roomId"] = roomId
    }

    override fun getPath(): String {
        return "/api/voice/wheel/action"
    }
}

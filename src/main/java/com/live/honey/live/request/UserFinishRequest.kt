/*
 * Leaves a seat: roomId goes into mParams as given and the Int seat number as a decimal string;
 * the reply is a BaseApiBean.
 */
package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.welvavik.core.api.base.BaseApiBean

/**
 * Leaves a seat.
 */
class UserFinishRequest(roomId: String?, seatNo: Int) : BaseLiveRequest<BaseApiBean>() {

    init {
        mParams["roomId"] = roomId
        mParams["seatNo"] = seatNo.toString()
    }

    override fun getPath(): String {
        return "/api/voice/link/finish"
    }
}

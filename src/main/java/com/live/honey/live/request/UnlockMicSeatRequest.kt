/*
 * Unlocks one seat of a room: roomId and seatNo go into mParams as given, and the reply is a plain
 * BaseApiBean.
 */
package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.welvavik.core.api.base.BaseApiBean

/**
 * Unlocks a seat.
 */
class UnlockMicSeatRequest(roomId: String?, seatNo: String?) : BaseLiveRequest<BaseApiBean>() {

    init {
        mParams["roomId"] = roomId
        mParams["seatNo"] = seatNo
    }

    override fun getPath(): String {
        return "/api/voice/link/unlock"
    }
}

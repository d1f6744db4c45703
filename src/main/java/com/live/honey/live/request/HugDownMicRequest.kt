/*
 * Takes a user off a seat: room id, seat number and user id go into mParams as the caller passed
 * them, and the reply is a plain BaseApiBean.
 */
package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.welvavik.core.api.base.BaseApiBean

/**
 * Takes a user off a seat.
 */
class HugDownMicRequest(roomId: String?, seatNo: String?, uid: String?) : BaseLiveRequest<BaseApiBean>() {

    init {
        mParams["roomId"] = roomId
        mParams["seatNo"] = seatNo
        mParams["uid"] = uid
    }

    override fun getPath(): String {
        return "/api/voice/link/hugDown"
    }
}

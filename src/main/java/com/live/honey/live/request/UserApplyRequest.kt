/*
 * Takes a seat: roomId, type and seatNo go into mParams as the caller passed them, and the reply
 * parses as LinkDataSingleBean.
 */
package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.live.honey.live.bean.LinkDataSingleBean

/**
 * Takes a seat.
 */
class UserApplyRequest(roomId: String?, type: String?, seatNo: String?) : BaseLiveRequest<LinkDataSingleBean>() {

    init {
        mParams["roomId"] = roomId
        mParams["type"] = type
        mParams["seatNo"] = seatNo
    }

    override fun getPath(): String {
        return "/api/voice/link/apply"
    }
}

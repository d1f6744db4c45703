/*
 * Sends an emoji on one seat: roomId, seatNo and emotionId go into mParams as the caller passed
 * them, and the reply parses as EmoticonBean.
 */
package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.live.honey.live.bean.EmoticonBean

/**
 * Sends an emoji on a seat.
 */
class SendEmoticonRequest(roomId: String?, seatNo: String?, emotionId: String?) : BaseLiveRequest<EmoticonBean>() {

    init {
        mParams["roomId"] = roomId
        mParams["seatNo"] = seatNo
        mParams["emotionId"] = emotionId
    }

    override fun getPath(): String {
        return "/api/voice/emotion/send"
    }
}

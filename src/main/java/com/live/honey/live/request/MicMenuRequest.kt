/*
 * Fetches the menu of one seat: roomId and seatNo go into mParams as given, and the reply parses
 * as MicMenuBean.
 */
package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.live.honey.live.bean.MicMenuBean

/**
 * Fetches the menu of a seat.
 */
class MicMenuRequest(roomId: String?, seatNo: String?) : BaseLiveRequest<MicMenuBean>() {

    init {
        mParams["roomId"] = roomId
        mParams["seatNo"] = seatNo
    }

    override fun getPath(): String {
        return "/api/voice/link/micMenu"
    }
}

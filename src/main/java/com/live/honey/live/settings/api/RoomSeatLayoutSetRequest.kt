package com.live.honey.live.settings.api

import com.live.honey.bean.BaseApiListBean
import com.live.honey.live.base.BaseLiveRequest
import com.live.honey.live.bean.RoomSeatNumData

/**
 * Lists the seat layouts the room may take, seatNum being the current number of seats.
 */
class RoomSeatLayoutSetRequest(seatNum: Int) : BaseLiveRequest<BaseApiListBean<RoomSeatNumData>>() {

    init {
        mParams["seatNum"] = seatNum.toString()
    }

    override fun getPath(): String {
        return "/api/voice/room/seatLayoutList"
    }
}

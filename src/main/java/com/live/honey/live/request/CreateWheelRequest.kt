package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.live.honey.live.bean.WheelBean

/**
 * Creates a wheel game with the given entry price.
 */
class CreateWheelRequest(price: Int, roomId: String?) : BaseLiveRequest<WheelBean>() {

    init {
        mParams["price"] = price.toString()
        mParams["roomId"] = roomId
    }

    override fun getPath(): String {
        return "/api/voice/wheel/create"
    }
}

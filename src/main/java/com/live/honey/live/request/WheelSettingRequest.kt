/*
 * Changes a wheel game's entry price: the price goes in as a decimal string, roomId and gameId as
 * given, and the reply is a BaseApiBean.
 */
package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.welvavik.core.api.base.BaseApiBean

/**
 * Changes the entry price of the wheel game.
 */
class WheelSettingRequest(price: Int, roomId: String?, gameId: String?) : BaseLiveRequest<BaseApiBean>() {

    init {
        mParams["price"] = price.toString()
        mParams["roomId"] = roomId
        mParams["gameId"] = gameId
    }

    override fun getPath(): String {
        return "/api/voice/wheel/setting"
    }
}

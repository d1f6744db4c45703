/*
 * Sends a wheel-game gift through BaseLiveRequest and expects a BuyProductBean.
 */
package com.live.honey.live.request

import account.AccountManager2
import com.live.honey.live.base.BaseLiveRequest
import com.live.honey.live.bean.BuyProductBean

class WheelSendGiftRequest(showId: String?, roomId: String?, gameId: String?) : BaseLiveRequest<BuyProductBean>() {

    init {
        // Same uid-plus-milliseconds concatenation as in SendProductRequest.
        mParams["clienttn"] = AccountManager2.getUid2().toString() + System.currentTimeMillis()
        mParams["showId"] = showId
        mParams["roomId"] = roomId
        mParams["gameId"] = gameId
    }

    override fun getPath(): String {
        return "/api/voice/wheel/sendGift"
    }
}

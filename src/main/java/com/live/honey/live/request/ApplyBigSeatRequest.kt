package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.welvavik.core.api.base.BaseApiBean

/**
 * Applies for the room's big seat.
 */
class ApplyBigSeatRequest() : BaseLiveRequest<BaseApiBean>() {

    override fun getPath(): String {
        return "/api/voice/link/applyBigSeat"
    }
}

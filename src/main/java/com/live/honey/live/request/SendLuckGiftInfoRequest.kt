package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.live.honey.live.bean.LuckGiftInfoBean

/**
 * Fetches the luck gift state of a gift.
 */
class SendLuckGiftInfoRequest(productId: String?) : BaseLiveRequest<LuckGiftInfoBean>() {

    init {
        mParams["productId"] = productId
    }

    override fun getPath(): String {
        return "/api/voice/product/luckGiftInfo"
    }
}

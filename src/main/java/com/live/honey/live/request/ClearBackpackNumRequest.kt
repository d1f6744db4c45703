package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.welvavik.core.api.base.BaseApiBean

/**
 * Marks the backpack's new gifts as seen.
 */
class ClearBackpackNumRequest() : BaseLiveRequest<BaseApiBean>() {

    override fun getPath(): String {
        return "/api/voice/product/clearBackpackNum"
    }
}

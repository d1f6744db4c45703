package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.welvavik.core.api.base.BaseApiBean

/**
 * Fetches one gift; the caller reads the raw reply.
 */
class GetProductByIdRequest(productId: String?) : BaseLiveRequest<BaseApiBean>() {

    init {
        mParams["productId"] = productId
    }

    override fun getPath(): String {
        return "/api/voice/product/getById"
    }
}

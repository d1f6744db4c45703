/*
 * Requests a dynamic key for a channel and link type.
 */
package com.live.honey.live.request

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.DynamicKeyBean

class DynamicKeyDefaultRequest(channelId: String?, linkType: Int? = 1) : ApiRequestV1<DynamicKeyBean>() {

    override fun getPath(): String {
        return "/api/voice/operation/getDynamicKey"
    }

    init {
        mParams["channelId"] = channelId
        // This defaults to "1", and an explicit null stores null under the key.
        mParams["linkType"] = linkType?.toString()
    }
}

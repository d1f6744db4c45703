/*
 * Builds the PK result request; the PK id, which may be null, is its only parameter, and the reply
 * is a PKDataBean.
 */
package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.live.honey.live.bean.PKDataBean

/**
 * Fetches the result of a PK.
 */
class GetPkResultRequest(pkId: String?) : BaseLiveRequest<PKDataBean>() {

    init {
        mParams["pkId"] = pkId
    }

    override fun getPath(): String {
        return "/api/voice/pk/result"
    }
}

/*
 * Sends a score for a finished call, keyed by callId.
 */
package com.live.honey.live.request

import com.live.honey.base.request.ApiRequestV1
import com.welvavik.core.api.base.BaseApiBean

class VoiceCallAppraiseRequest(callId: String?, score: Int) :
    ApiRequestV1<BaseApiBean>() {
    init {
        mParams["callId"] = callId
        // Any score is accepted as given.
        mParams["score"] = score.toString()
    }

    override fun getPath(): String {
        return "/api/im/call/appraise"
    }
}

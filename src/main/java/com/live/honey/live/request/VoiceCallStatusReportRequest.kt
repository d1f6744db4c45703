/*
 * Reports a call's link and microphone state for one callId. Each numeric reading is sent as a
 * decimal string.
 */
package com.live.honey.live.request

import com.live.honey.base.request.ApiRequestV1
import com.welvavik.core.api.base.BaseApiBean

class VoiceCallStatusReportRequest(
    callId: String?, linkType: Int,
    myMicOpen: Int, myVadVolume: Int, myMicVolume: Long
) :
    ApiRequestV1<BaseApiBean>() {
    init {
        mParams["callId"] = callId
        mParams["linkType"] = linkType.toString()
        mParams["myMicOpen"] = myMicOpen.toString()
        mParams["myVadVolume"] = myVadVolume.toString()
        // The Long volume is sent in full as a decimal string.
        mParams["myMicVolume"] = myMicVolume.toString()
    }

    override fun getPath(): String {
        return "/api/report/call/linkReport"
    }
}

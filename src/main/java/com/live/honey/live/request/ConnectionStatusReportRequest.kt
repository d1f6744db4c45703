/*
 * Reports a call's connection state for a callId, with type taken from the companion codes and an
 * optional subType. setIntimacyReport adds the heart and intimacy fields and returns the same
 * request, so it can be chained after construction.
 */
package com.live.honey.live.request

import com.live.honey.base.request.ApiRequestV1
import com.welvavik.core.api.base.BaseApiBean

/**
 * 连接状态上报
 */
class ConnectionStatusReportRequest : ApiRequestV1<BaseApiBean> {

    constructor(callId: String, type: Int) {
        mParams["callId"] = callId
        mParams["type"] = type.toString()
    }

    constructor(callId: String, type: Int, subType: Int) {
        mParams["callId"] = callId
        mParams["type"] = type.toString()
        mParams["subType"] = subType.toString()
    }

    /**
     * 亲密度上报，intimacyLevel 小于0时不上传
     */
    fun setIntimacyReport(heart: Int, intimacyLevel: Int): ConnectionStatusReportRequest {
        mParams["heart"] = heart.toString()
        // A negative level such as -1 leaves this key out, while heart is still sent.
        if (intimacyLevel >= 0) {
            mParams["intimacyLevel"] = intimacyLevel.toString()
        }
        return this
    }

    override fun getPath(): String {
        return "/api/im/call/report"
    }

    companion object {
        const val SELF_JOIN = 1
        const val REMOTE_JOIN = 2
        const val CONNECTED = 3
        const val LEAVE = 4
        const val ERROR = 5
        const val HEARTBEAT = 6
    }
}

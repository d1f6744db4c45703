/*
 * Builds the API request that reports an integer status, sent as a string parameter to the status
 * report path.
 */
package com.live.honey.module.report

import com.live.honey.base.request.ApiRequestV1
import com.welvavik.core.api.base.BaseApiBean

class StatusReportRequest(
    status: Int,
) : ApiRequestV1<BaseApiBean>() {

    init {
        mParams["status"] = status.toString()
    }

    override fun getPath(): String {
        return "/api/app/statusReport"
    }
}

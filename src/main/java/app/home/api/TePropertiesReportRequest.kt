/*
 * Reports analytics identity and property data. The constructor puts distinctId, superProperties
 * and presetProperties as given, nulls included, and there is no V2 override.
 */
package app.home.api

import com.live.honey.base.request.ApiRequestV1
import com.welvavik.core.api.base.BaseApiBean

class TePropertiesReportRequest(distinctId: String?, superProperties: String?, presetProperties: String?) : ApiRequestV1<BaseApiBean?>() {
    override fun getPath(): String {
        return "/api/report/app/tePropertiesReport"
    }

    init {
        mParams.put("distinctId", distinctId)
        mParams.put("superProperties", superProperties)
        mParams.put("presetProperties", presetProperties)
    }
}

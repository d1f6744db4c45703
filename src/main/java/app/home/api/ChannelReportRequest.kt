/*
 * Reports channel attribution. The constructor fills the parameters from its arguments plus the
 * country code, which is read from AppContextHolder when the request is built.
 */
package app.home.api

import com.live.honey.base.request.ApiRequestV1
import com.welvavik.core.api.base.BaseApiBean
import appcontext.AppContextHolder

class ChannelReportRequest(channelInfo: String?, afConversionData: String?) : ApiRequestV1<BaseApiBean?>() {
    override fun getPath(): String {
       return "/api/report/app/channelReport"
    }

    init {
        mParams.put("channelInfo", channelInfo)
        mParams.put("countryCode", AppContextHolder.getCountryCode())
        // afConversionData is added only when non-null, but channelInfo is put even when it is
        // null.
        if (afConversionData != null) {
            mParams.put("afConversionData", afConversionData)
        }
    }
}

/*
 * Submits the chosen home country, which is omitted when null, and always sends the system
 * language; the response is a RegisterSelectAreaBean.
 */
package app.profile.request

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.RegisterSelectAreaBean
import com.live.honey.util.lang.LocalManageUtil

class SelectAreaRequest(country: String?) :
    ApiRequestV1<RegisterSelectAreaBean>() {
    init {
        if (country != null) {
            mParams.put("homeCountry", country)
        }
        mParams.put("systemLang", LocalManageUtil.getSystemCurrentLanguage())
    }

    override fun getPath(): String {
        return "/api/profile/selectArea"
    }

    override fun isSupportV2(): Boolean {
        return true
    }
}

/*
 * Request for the app config endpoint, parsed into ConfigBean; sends the system language as
 * systemLang.
 */
package app.config3

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.ConfigBean
import com.live.honey.util.lang.LocalManageUtil

class AppConfigRequest : ApiRequestV1<ConfigBean>() {
    init {
        mParams["systemLang"] = LocalManageUtil.getSystemCurrentLanguage()
    }

    override fun getPath(): String {
        return "/api/app/config"
    }
}

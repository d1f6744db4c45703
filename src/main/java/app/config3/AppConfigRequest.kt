package app.config3

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.ConfigBean
import language.LanguageUtils

class AppConfigRequest : ApiRequestV1<ConfigBean>() {
    init {
        // The device's system language goes out as systemLang on every config request.
        mParams["systemLang"] = LanguageUtils.getSystemLang()
    }

    override fun getPath(): String {
        return "/api/app/config"
    }
}

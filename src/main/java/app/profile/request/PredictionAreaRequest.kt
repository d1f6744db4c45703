/*
 * Requests a predicted user area. It sends the device country code only when AppContextHolder
 * returns one, and it always adds the current system language.
 */
package app.profile.request

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.PredictionAreaBean
import com.live.honey.util.lang.LocalManageUtil
import appcontext.AppContextHolder

class PredictionAreaRequest :
    ApiRequestV1<PredictionAreaBean>() {
    init {
        val phoneCountry = AppContextHolder.getCountryCode()
        if (phoneCountry != null) {
            mParams.put("phoneCountry", phoneCountry)
        }
        mParams.put("systemLang", LocalManageUtil.getSystemCurrentLanguage())
    }

    override fun getPath(): String {
        return "/api/profile/predictionUserArea"
    }

    override fun isSupportV2(): Boolean {
        return true
    }
}

/*
 * Request for the not-logged-in config endpoint, parsed into LoginConfigData, with isSupportV2
 * returning true.
 */
package app.config3

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.LoginConfigData

class LoginConfigRequest : ApiRequestV1<LoginConfigData>() {
    override fun getPath(): String {
        return "/api/app/unLoginConfig"
    }

    override fun isSupportV2(): Boolean {
        return true
    }
}

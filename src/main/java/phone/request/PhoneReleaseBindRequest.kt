/*
 * Builds the releaseBind API request from a phone number, its prefix and a verification code. The
 * response is a plain BaseApiBean, and null arguments go into the parameter map unchanged.
 */
package phone.request

import com.welvavik.core.api.base.BaseApiBean
import com.live.honey.base.request.KTBaseApiRequest

class PhoneReleaseBindRequest(phone: String?, phonePrefix: String?, verifyCode: String?) : KTBaseApiRequest<BaseApiBean>() {

    init {
        mParams["phone"] = phone
        mParams["phonePrefix"] = phonePrefix
        mParams["verifyCode"] = verifyCode
    }

    override fun getPath(): String {
        return "/api/user/phone/releaseBind"
    }

    override fun isSupportV2(): Boolean {
        return true
    }
}

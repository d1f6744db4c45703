/*
 * Builds the verifyPhone API request from a verification code and a type, with the response read
 * as a plain BaseApiBean.
 */
package phone.request

import com.welvavik.core.api.base.BaseApiBean
import com.live.honey.base.request.KTBaseApiRequest

class PhoneVerifyRequest(verifyCode: String?, type: Int?) : KTBaseApiRequest<BaseApiBean>() {

    init {
        mParams["verifyCode"] = verifyCode
        // A null type becomes the text "null".
        mParams["type"] = type.toString()
    }

    override fun getPath(): String {
        return "/api/user/phone/verifyPhone"
    }

    override fun isSupportV2(): Boolean {
        return true
    }
}

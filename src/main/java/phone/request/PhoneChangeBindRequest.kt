/*
 * Builds the changeBind API request from a phone number, its prefix and a verification code, with
 * the response typed as PhoneData. Null arguments go into the parameter map unchanged.
 */
package phone.request

import com.live.honey.bean.phone.PhoneData
import com.live.honey.base.request.KTBaseApiRequest

class PhoneChangeBindRequest(phone: String?, phonePrefix: String?, verifyCode: String?) : KTBaseApiRequest<PhoneData>() {
    
    init {
        mParams["phone"] = phone
        mParams["phonePrefix"] = phonePrefix
        mParams["verifyCode"] = verifyCode
    }

    override fun getPath(): String {
        return "/api/user/phone/changeBind"
    }

    override fun isSupportV2(): Boolean {
        return true
    }
}

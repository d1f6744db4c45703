/*
 * Builds the phone login request from the number, its prefix, the credentials and two device
 * identifiers, with the response typed as LoginBean.
 */
package phone.request

import com.live.honey.bean.LoginBean
import com.live.honey.base.request.KTBaseApiRequest

class PhoneLoginRequest(phone: String?, phonePrefix: String?, verifyCode: String?, password: String?, deviceId: String, openAnmsId: String) : KTBaseApiRequest<LoginBean>() {

    init {
        mParams["phone"] = phone
        mParams["phonePrefix"] = phonePrefix
        // The verify code and the password are each added only when non-null, so a request can
        // carry either one; phone and prefix are always set, even when null.
        if (verifyCode != null) {
            mParams["verifyCode"] = verifyCode
        }
        if (password != null) {
            mParams["password"] = password
        }
        mParams["deviceId"] = deviceId
        mParams["openAnmsId"] = openAnmsId
    }

    override fun getPath(): String {
        return "/api/login/phone"
    }

    override fun isSupportV2(): Boolean {
        return true
    }
}

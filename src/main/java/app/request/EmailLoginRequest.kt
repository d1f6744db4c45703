/*
 * Request to the email login path, sending the email, an optional verification code and password,
 * and both device ids, with a LoginBean response.
 */
package app.request

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.LoginBean

class EmailLoginRequest(
    email: String?,
    verifyCode: String?,
    password: String?,
    deviceId: String,
    openAnmsId: String
) : KTBaseApiRequest<LoginBean>() {
    init {
        mParams.put("email", email)
        // A null verifyCode or password leaves its key out, while email and both ids are always
        // put.
        verifyCode?.also { mParams.put("verifyCode", it) }
        password?.also { mParams.put("password", it) }
        mParams.put("deviceId", deviceId)
        mParams.put("openAnmsId", openAnmsId)
    }

    override fun getPath(): String {
        return "/api/login/email"
    }

    override fun isSupportV2(): Boolean {
        return true
    }
}

/*
 * Request to the bind-email path carrying email and verifyCode, with the response parsed as
 * BindEmailData.
 */
package app.request

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.bindaccount.BindEmailData

class BindEmailRequest(
    email: String?,
    verifyCode: String?,
) : KTBaseApiRequest<BindEmailData>() {
    init {
        // Both values are put without a null check, unlike the optional fields of
        // EmailLoginRequest.
        mParams.put("email", email)
        mParams.put("verifyCode", verifyCode)
    }

    override fun getPath(): String {
        return "/api/user/email/bindEmail"
    }

    override fun isSupportV2(): Boolean {
        return true
    }
}

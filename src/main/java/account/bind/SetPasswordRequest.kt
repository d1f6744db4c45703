/*
 * Sends a new login password to the setLoginPassword path with V2 support on, expecting
 * SetPasswordData back.
 */
package account.bind

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.bindaccount.SetPasswordData

class SetPasswordRequest(password: String?) : KTBaseApiRequest<SetPasswordData>() {

    init {
        mParams["password"] = password
    }

    override fun getPath(): String = "/api/user/bind/setLoginPassword"

    override fun isSupportV2(): Boolean = true
}

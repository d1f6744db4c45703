/*
 * Requests the account's binding info from the bindInfo path, parsed as AccountBindInfoData, with
 * V2 support on.
 */
package account.bind

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.bindaccount.AccountBindInfoData

class BindInfoRequest : KTBaseApiRequest<AccountBindInfoData>() {

    override fun getPath(): String = "/api/user/bind/bindInfo"

    override fun isSupportV2(): Boolean = true

}

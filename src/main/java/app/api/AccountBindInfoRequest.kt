/*
 * Declares a V2-capable request for the profile account-bind-info endpoint, parsed into
 * DeviceAccountData.
 */
package app.api

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.DeviceAccountData

class AccountBindInfoRequest : ApiRequestV1<DeviceAccountData>() {
    override fun getPath(): String = "/api/profile/accountBindInfo"

    override fun isSupportV2() = true
}

/*
 * Requests a refreshed chat token, returned as IMSaasToken, from a fixed API path with V2 support
 * turned on.
 */
package app.im

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.IMSaasToken

class RefreshStarTokenRequest : ApiRequestV1<IMSaasToken>() {
    override fun getPath(): String {
        return "/api/chat/refreshStarToken"
    }

    override fun isSupportV2(): Boolean {
        return true
    }
}

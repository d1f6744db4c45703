/*
 * Request with no parameters that fetches the wallet balance from the voice wallet endpoint.
 */
package recharge

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.live.bean.WalletBalanceResult

class WalletBalanceRequest : ApiRequestV1<WalletBalanceResult>() {
    override fun getPath(): String {
        return "/api/voice/wallet/balance"
    }
}

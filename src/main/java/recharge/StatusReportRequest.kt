/*
 * Reports a recharge status to the server and expects a wallet balance result back.
 */
package recharge

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.live.bean.WalletBalanceResult

class StatusReportRequest(status: Int, from: Int?, type: Int?) :
    ApiRequestV1<WalletBalanceResult>() {

    init {
        // Status is always sent, for example 1 as "1"; from and type are added only when they are
        // non-null.
        mParams["status"] = status.toString()
        from?.let {
            mParams["from"] = it.toString()
        }
        type?.let {
            mParams["type"] = it.toString()
        }

    }

    override fun getPath(): String {
        return "/api/money/recharge/statusReport"
    }

    companion object
}

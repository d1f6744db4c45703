/*
 * Asks the server to delete one moment; the reply is a MomentResult, and a null momentId sends no
 * parameter.
 */
package cj

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.MomentResult

class DeleteMomentRequest(momentId: String?) : KTBaseApiRequest<MomentResult>() {

    init {
        momentId?.let { mParams["momentId"] = it }
    }

    override fun getPath(): String {
        return "/api/moment/delete"
    }
}

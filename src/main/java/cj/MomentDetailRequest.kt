/*
 * Fetches the details of one moment by id; a null momentId sends the request without that
 * parameter.
 */
package cj

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.MomentBean

class MomentDetailRequest(momentId: String?) : KTBaseApiRequest<MomentBean>() {

    init {
        momentId?.let { mParams["momentId"] = it }
    }

    override fun getPath(): String {
        return "/api/moment/detail"
    }
}

/*
 * Fetches one page of the moments of the user remoteId from the given cursor; null arguments are
 * left out, and the cursor goes as decimal text.
 */
package cj

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.BasePaging
import com.live.honey.bean.MomentBean

class MomentsByRemoteIdRequest(remoteId: String?, cursor: Long?) : KTBaseApiRequest<BasePaging<MomentBean>>() {

    init {
        remoteId?.let { mParams["remoteId"] = it }
        cursor?.let { mParams["cursor"] = it.toString() }
    }

    override fun getPath(): String {
        return "/api/moment/userMoments"
    }
}

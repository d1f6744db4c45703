/*
 * Fetches intimacy interests for remoteId as IntimacyInterestsData with the V2 flag on. remoteId
 * is put into the parameters even when null.
 */
package social.api

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.im.IntimacyInterestsData

class IntimacyInterestsRequest(remoteId: String?) : ApiRequestV1<IntimacyInterestsData?>() {
    override fun getPath(): String {
        return "/api/relation/intimacyInterests"
    }

    override fun isSupportV2(): Boolean {
        return true
    }

    init {
        mParams.put("remoteId", remoteId)
    }
}

/*
 * Fetches intimacy data as IntimacyData with the V2 flag on. src and remoteId are both put
 * unconditionally, nulls included.
 */
package social.api

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.im.IntimacyData

class IntimacyRequest(src: String?, remoteId: String?) : ApiRequestV1<IntimacyData?>() {
    override fun getPath(): String {
        return "/api/relation/intimacy"
    }

    override fun isSupportV2(): Boolean {
        return true
    }

    init {
        mParams.put("src", src)
        mParams.put("remoteId", remoteId)
    }
}

/*
 * Builds a handleBosomFriendApply call for one applicant, carrying remoteId, relationType and
 * type, and reads the reply as a BaseApiBean.
 */
package relation

import com.live.honey.base.request.KTBaseApiRequest
import com.welvavik.core.api.base.BaseApiBean

class HandleBosomFriendApplyRequest(remoteId: String?, relationType: Int, type: Int)
    : KTBaseApiRequest<BaseApiBean>() {

    init {
        mParams["remoteId"] = remoteId
        mParams["relationType"] = relationType.toString()

        // type is stored next to relationType, and both Ints become decimal strings, so 1 becomes
        // "1".
        mParams["type"] = type.toString()
    }

    companion object {}

    override fun getPath(): String {
        return "/api/relation/handleBosomFriendApply"
    }
    override fun isSupportV2() = true
}

/*
 * Builds an applyBosomFriend call that carries the target's remoteId and relationType and reads
 * the reply as a BaseApiBean.
 */
package relation

import com.live.honey.base.request.KTBaseApiRequest
import com.welvavik.core.api.base.BaseApiBean

class ApplyBosomFriendRequest(remoteId: String?, relationType: Int, extra: String?)
    : KTBaseApiRequest<BaseApiBean>() {

    init {
        mParams["remoteId"] = remoteId
        // The Int is stored as its decimal string, so 3 becomes "3".
        mParams["relationType"] = relationType.toString()
    }

    override fun getPath(): String {
        return "/api/relation/applyBosomFriend"
    }
    override fun isSupportV2() = true
}

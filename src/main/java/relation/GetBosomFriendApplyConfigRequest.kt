/*
 * Asks for the bosom-friend apply configuration of one remoteId and types the reply as
 * RelationApplyConfigData, with remoteId as the only parameter.
 */
package relation

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.relation.RelationApplyConfigData

class GetBosomFriendApplyConfigRequest(remoteId: String?) : KTBaseApiRequest<RelationApplyConfigData>() {

    init {
        mParams["remoteId"] = remoteId
    }

    override fun getPath(): String {
        return "/api/relation/getBosomFriendApplyConfig"
    }
    override fun isSupportV2() = true
}

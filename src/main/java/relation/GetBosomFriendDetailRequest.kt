/*
 * Requests the bosom-friend detail for one remoteId, which is its only parameter, and types the
 * reply as ProfileRelationData.
 */
package relation

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.relation.ProfileRelationData

class GetBosomFriendDetailRequest(remoteId: String?) : KTBaseApiRequest<ProfileRelationData>() {

    init {
        mParams["remoteId"] = remoteId
    }

    override fun getPath(): String {
        return "/api/relation/getBosomFriendDetail"
    }

    override fun isSupportV2() = true
}

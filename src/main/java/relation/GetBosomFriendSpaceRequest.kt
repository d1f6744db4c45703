/*
 * Loads the shared space of two users as RelationSpaceData, identified by remoteId and
 * remoteOtherId.
 */
package relation

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.relation.RelationSpaceData

class GetBosomFriendSpaceRequest(remoteId: String?, remoteOtherId: String?)
    : KTBaseApiRequest<RelationSpaceData>() {

    init {
        mParams["remoteId"] = remoteId
        // Both ids go into mParams exactly as passed, including null.
        mParams["remoteOtherId"] = remoteOtherId
    }

    override fun getPath(): String {
        return "/api/relation/getBosomFriendSpace"
    }
    override fun isSupportV2() = true
}

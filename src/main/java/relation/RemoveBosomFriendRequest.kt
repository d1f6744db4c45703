/*
 * Builds a removeBosomFriend call from remoteId and type and reads the reply as RelationSpaceData,
 * the same type GetBosomFriendSpaceRequest returns.
 */
package relation

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.relation.RelationSpaceData

class RemoveBosomFriendRequest(remoteId: String?, type: Int)
    : KTBaseApiRequest<RelationSpaceData>() {

    init {
        mParams["remoteId"] = remoteId
        // The Int type is stored as its decimal string.
        mParams["type"] = type.toString()
    }

    override fun getPath(): String {
        return "/api/relation/removeBosomFriend"
    }

    override fun isSupportV2() = true

    companion object
}

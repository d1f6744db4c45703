/*
 * Requests the caller's own bosom-friend relation list as SelfRelationListData and sets no
 * parameters of its own.
 */
package relation

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.relation.SelfRelationListData

class GetBosomFriendRelationListRequest : KTBaseApiRequest<SelfRelationListData>() {
    override fun getPath(): String {
        return "/api/relation/getBosomFriendRelationList"
    }
    override fun isSupportV2() = true
}

/*
 * Fetches one page of bosom-friend applications as a BasePaging of RelationApplyItem, with the
 * page chosen by offset.
 */
package relation

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.BasePaging
import com.live.honey.bean.relation.RelationApplyItem

class GetBosomFriendApplyListRequest(offset: Int)
    : KTBaseApiRequest<BasePaging<RelationApplyItem>>() {

    init {
        // The paging offset is stored as a decimal string, so 20 becomes "20".
        mParams["offset"] = offset.toString()
    }

    override fun getPath(): String {
        return "/api/relation/getBosomFriendApplyList"
    }
    override fun isSupportV2() = true
}

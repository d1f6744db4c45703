/*
 * Fetches one page of handled application records, starting at offset, using the same BasePaging
 * of RelationApplyItem reply type as GetBosomFriendApplyListRequest.
 */
package relation

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.BasePaging
import com.live.honey.bean.relation.RelationApplyItem

class GetBosomFriendHandleRecordRequest(offset: Int)
    : KTBaseApiRequest<BasePaging<RelationApplyItem>>() {
    init {
        // Like the apply list, offset goes in as a decimal string.
        mParams["offset"] = offset.toString()
    }

    override fun getPath(): String {
        return "/api/relation/getBosomFriendHandleRecord"
    }
    override fun isSupportV2() = true
}

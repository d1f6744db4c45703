/*
 * Maps a FocusType to the paged relation request for that list, and builds the special-follow
 * request separately. Every request it creates uses a page size of 15, so callers pass only the
 * offset. FOLLOWED, FANS, FRIEND and QUIETLY_FOLLOWED each map to their own request class.
 */
package social.api

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.BasePaging
import com.live.honey.bean.FriendBean

class FocusListRequestFactory {
    /**
     * 普通列表类型请求
     */
    fun createFocusRequest(offset: Int, focusType: FocusType?): ApiRequestV1<BasePaging<FriendBean?>?>? {
        // A null type throws IllegalArgumentException instead of returning null.
        if (focusType == null) {
            throw IllegalArgumentException("Cannot find the type mapping for the FocusType")
        }
        when (focusType) {
            FocusType.FOLLOWED -> return FollowListRequest(offset, 15)
            FocusType.FANS -> return FansListRequest(offset, 15)
            FocusType.FRIEND -> return FriendListRequest(offset, 15)
            FocusType.QUIETLY_FOLLOWED -> return QuietlyFollowListRequest(offset, 15)
        }
        return null
    }

    /**
     * 特别关注类型请求
     */
    fun createSpecialFollowRequest(offset: Int): ApiRequestV1<BasePaging<FriendBean?>?> {
        return SpecialFollowListRequest(offset, 15)
    }

    companion object
}

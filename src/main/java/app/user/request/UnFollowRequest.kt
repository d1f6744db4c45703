/*
 * Unfollows remoteId with an optional src and refreshes ImManager's relationship for that id from
 * the FollowResult, following the same success flow as FollowRequest.
 */
package app.user.request

import app.emotion.ImManager
import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.FollowResult

/**
 * 取消关注
 */
class UnFollowRequest(remoteId: String?, src: String? = "") :
        ApiRequestV1<FollowResult>() {

    init {
        mParams["remoteId"] = remoteId
        // Unlike in FollowRequest, src is stored here even when it is null.
        mParams["src"] = src
    }

    /**
     * The update happens before super.performSuccess, so ImManager already holds the new
     * relationship when the base success path runs.
     */
    override fun performSuccess(code: Int, result: FollowResult?) {
        result?.let {
            ImManager.updateRelationship(mParams["remoteId"], it.relationship)
        }
        super.performSuccess(code, result)
    }

    override fun getPath(): String {
        return "/api/relation/unFollow"
    }

    override fun isSupportV2(): Boolean {
        return true
    }

}

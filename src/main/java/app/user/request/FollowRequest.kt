/*
 * Follows remoteId, optionally tagging the call with src and callId, then copies the FollowResult
 * relationship into ImManager for that id before the base success path runs.
 */
package app.user.request

import app.emotion.ImManager
import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.FollowResult

/**
 * 关注
 */
class FollowRequest(remoteId: String?, src: String?,callId: String?) : ApiRequestV1<FollowResult>() {

    init {
        mParams["remoteId"] = remoteId
        // Unlike remoteId, src and callId are added only when non-null, so a null leaves the key
        // absent instead of present with a null value.
        if (src != null) {
            mParams["src"] = src
        }
        if (callId != null) {
            mParams["callId"] = callId
        }
    }

    /**
     * A null result skips the ImManager call; super.performSuccess runs afterwards either way.
     */
    override fun performSuccess(code: Int, result: FollowResult?) {
        result?.let {
            ImManager.updateRelationship(mParams["remoteId"], it.relationship)
        }
        super.performSuccess(code, result)
    }

    override fun getPath(): String {
        return "/api/relation/follow"
    }

    override fun isSupportV2(): Boolean {
        return true
    }

    companion object {
    }

}

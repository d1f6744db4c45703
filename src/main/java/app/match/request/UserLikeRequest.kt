/*
 * Sends a like to /api/match/userLike: remoteId and src may be null and are stored as-is, while
 * type is always converted to a string.
 */
package app.match.request

import com.live.honey.base.request.ApiRequestV1
import com.welvavik.core.api.base.BaseApiBean

class UserLikeRequest(remoteId: String?, type: Int, src: Int?) : ApiRequestV1<BaseApiBean>() {

    init {
        mParams["remoteId"] = remoteId
        mParams["type"] = type.toString()
        mParams["src"] = src?.toString()
    }

    override fun getPath(): String {
        return "/api/match/userLike"
    }

    public override fun isSupportV2(): Boolean {
        return true
    }

    companion object {
    }
}

/*
 * Quietly follows remoteId, sending src; it uses the same two keys as CancelQuietlyFollowRequest
 * and does no local update on success.
 */
package app.user.request

import com.live.honey.base.request.ApiRequestV1
import com.welvavik.core.api.base.BaseApiBean

/**
 * 暗恋关注
 */
class QuietlyFollowRequest(remoteId: String?, src: String? = "") :
        ApiRequestV1<BaseApiBean>() {

    init {
        mParams["remoteId"] = remoteId
        mParams["src"] = src
    }

    override fun getPath(): String {
        return "/api/relation/quietlyFollow"
    }

    override fun isSupportV2(): Boolean {
        return true
    }

}

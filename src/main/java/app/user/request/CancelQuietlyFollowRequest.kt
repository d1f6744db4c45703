/*
 * Cancels a quiet follow of remoteId, sending src with it; the result is a plain BaseApiBean and
 * nothing local is updated.
 */
package app.user.request

import com.live.honey.base.request.ApiRequestV1
import com.welvavik.core.api.base.BaseApiBean

/**
 * 取消暗恋关注
 */
class CancelQuietlyFollowRequest(remoteId: String?, src: String? = "") :
        ApiRequestV1<BaseApiBean>() {

    init {
        mParams["remoteId"] = remoteId
        // When callers omit src, the default is stored; an explicit null is stored too.
        mParams["src"] = src
    }

    override fun getPath(): String {
        return "/api/relation/cancelQuietlyFollow"
    }

    override fun isSupportV2(): Boolean {
        return true
    }

}

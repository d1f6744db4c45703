/*
 * Marks remoteId as a special follow; it is the counterpart of CancelSpecialFollowRequest, with
 * the same single key and no success hook.
 */
package app.user.request

import com.live.honey.base.request.ApiRequestV1
import com.welvavik.core.api.base.BaseApiBean

/**
 * 特别关注
 */
class SpecialFollowRequest(remoteId: String?) : ApiRequestV1<BaseApiBean>() {

    init {
        mParams["remoteId"] = remoteId
    }

    override fun getPath(): String {
        return "/api/relation/specialFollow"
    }

    override fun isSupportV2(): Boolean {
        return true
    }

}

/*
 * Fetches another user's profile as OtherUserWrapper, sending remoteId and src.
 */
package app.user.request

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.OtherUserWrapper

/**
 * 他人信息请求
 */
class OtherUserProfileRequest @JvmOverloads constructor(remoteId: String?,src: String? = "") : ApiRequestV1<OtherUserWrapper>() {

    init {
        mParams["remoteId"] = remoteId
        // @JvmOverloads lets Java callers omit src, and then the default value is stored here.
        mParams["src"] = src
    }

    override fun getPath(): String {
        return "/api/profile/other"
    }

    override fun isSupportV2(): Boolean {
        return true
    }

}

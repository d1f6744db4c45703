/*
 * Requests the profile at the self path as PersonalInfo; only src is sent, with no user id.
 */
package app.user.request

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.PersonalInfo

/**
 * 个人信息请求
 */
class SelfProfileRequest(src: String?) : ApiRequestV1<PersonalInfo>() {

    init {
        // src is stored even when it is null.
        mParams["src"] = src
    }

    override fun getPath(): String {
        return "/api/profile/self"
    }

    override fun isSupportV2(): Boolean {
        return true
    }

}

/*
 * Parameterless request to the profile centre path, parsed into PersonalCenterInfo; it puts
 * nothing into mParams.
 */
package app.user.request

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.PersonalCenterInfo

/**
 * 个人中心
 */
class PersonalCenterRequest : ApiRequestV1<PersonalCenterInfo>() {
    override fun getPath(): String = "/api/profile/center"

    override fun isSupportV2(): Boolean {
        return true
    }
}

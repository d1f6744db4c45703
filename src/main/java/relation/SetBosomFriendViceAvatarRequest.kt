/*
 * Builds a setBosomFriendViceAvatar call for remoteId and reads the reply as a BaseApiBean.
 */
package relation

import com.live.honey.base.request.KTBaseApiRequest
import com.welvavik.core.api.base.BaseApiBean

class SetBosomFriendViceAvatarRequest(remoteId: String?, type: Int, operateType: Int) :
    KTBaseApiRequest<BaseApiBean>() {

    init {
        mParams["remoteId"] = remoteId
        // The parameter map holds only remoteId and operateType, with operateType as a decimal
        // string such as "2".
        mParams["operateType"] = operateType.toString()
    }

    override fun getPath(): String {
        return "/api/relation/setBosomFriendViceAvatar"
    }

    override fun isSupportV2() = true

    companion object
}

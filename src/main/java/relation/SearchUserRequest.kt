/*
 * Looks up a user by remoteId and reads the result as an OtherUserWrapper, with remoteId as the
 * only parameter.
 */
package relation

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.OtherUserWrapper

class SearchUserRequest(remoteId: String?) : KTBaseApiRequest<OtherUserWrapper>() {

    init {
        mParams["remoteId"] = remoteId
    }

    override fun getPath(): String {
        return "/api/relation/searchUser"
    }
    override fun isSupportV2() = true

}

/*
 * Describes an expandBosomFriendSlot call for the given remoteId, which is its only parameter, and
 * reads the reply as a BaseApiBean.
 */
package relation

import com.live.honey.base.request.KTBaseApiRequest
import com.welvavik.core.api.base.BaseApiBean

class ExpandBosomFriendSlotRequest(remoteId: String?) : KTBaseApiRequest<BaseApiBean>() {

    init {
        mParams["remoteId"] = remoteId
    }

    override fun getPath(): String {
        return "/api/relation/expandBosomFriendSlot"
    }
    override fun isSupportV2() = true

}

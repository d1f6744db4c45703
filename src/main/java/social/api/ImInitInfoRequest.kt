/*
 * Fetches chat initialisation info for remoteId, parsed as ChatInitInfoBean, with the V2 flag on.
 * remoteId is put even when null.
 */
package social.api

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.im.ChatInitInfoBean

class ImInitInfoRequest(remoteId: String?) : ApiRequestV1<ChatInitInfoBean?>() {
    override fun getPath(): String {
        return "/api/chat/imInitInfo"
    }

    override fun isSupportV2(): Boolean {
        return true
    }

    init {
        mParams.put("remoteId", remoteId)
    }
}

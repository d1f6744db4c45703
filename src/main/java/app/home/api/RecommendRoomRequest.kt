/*
 * Asks the server for a recommended voice room for remoteUid, which is put into the parameters
 * even when null.
 */
package app.home.api

import com.live.honey.base.request.ApiRequestV1
import com.welvavik.core.api.base.BaseApiBean

class RecommendRoomRequest(remoteUid: String?) : ApiRequestV1<BaseApiBean?>() {
    override fun getPath(): String {
       return "/api/voice/room/recommendRoom"
    }

    init {
        mParams.put("remoteUid", remoteUid)
    }
}

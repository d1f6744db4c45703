package callapi

import com.live.honey.base.request.ApiRequestV1
import com.welvavik.core.api.base.BaseApiBean

/**
 * Starts a call (a say-hi) to remoteId from the given scene. A null scene is left out.
 */
class CallStartRequest(remoteId: String?, scene: Int?) : ApiRequestV1<BaseApiBean?>() {
    init {
        mParams["remoteId"] = remoteId
        if (scene != null) {
            mParams["scene"] = scene.toString()
        }
    }

    override fun getPath(): String {
        return "/api/call/start"
    }
}

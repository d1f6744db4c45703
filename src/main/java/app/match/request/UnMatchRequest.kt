/*
 * Sends remoteId, possibly null, to /api/match/unMatch with v2 support enabled; the response
 * parses as a BaseApiBean.
 */
package app.match.request

import com.live.honey.base.request.ApiRequestV1
import com.welvavik.core.api.base.BaseApiBean

/**
 * <p>
 * 取消已匹配的对象
</p> *
 */
class UnMatchRequest(remoteId: String?) : ApiRequestV1<BaseApiBean>() {

    init {
        mParams["remoteId"] = remoteId
    }

    override fun getPath(): String {
        return "/api/match/unMatch"
    }

    public override fun isSupportV2(): Boolean {
        return true
    }
}

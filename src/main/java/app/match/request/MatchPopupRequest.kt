/*
 * Requests /api/match/matchPopup with remoteId stored as given, possibly null, and v2 support on;
 * the response parses as MatchPopupBean.
 */
package app.match.request

import com.live.honey.bean.match.MatchPopupBean
import com.live.honey.base.request.ApiRequestV1

class MatchPopupRequest(remoteId: String?) : ApiRequestV1<MatchPopupBean>() {

    init {
        mParams["remoteId"] = remoteId
    }

    override fun getPath(): String {
        return "/api/match/matchPopup"
    }

    public override fun isSupportV2(): Boolean {
        return true
    }
}

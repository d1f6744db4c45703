package api

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.UserRank

/**
 * One user ranking: [type] and [subType] pick the list; [extraParam] narrows it where the list
 * needs more (left out when null).
 */
class UserRankRequest(type: Int, subType: Int, extraParam: String?) : KTBaseApiRequest<UserRank>() {

    init {
        mParams["type"] = type.toString()
        mParams["subType"] = subType.toString()
        extraParam?.let { mParams["extraParam"] = it }
    }

    override fun getPath(): String {
        return "/api/voice/rank/user"
    }
}

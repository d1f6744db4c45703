/*
 * When the request is built, the four arguments go into mParams as decimal strings. A null
 * extraParam is left out rather than sent, and the request targets the room rank path.
 */
package api

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.RoomRank

/**
 * One room ranking, picked like [UserRankRequest] plus [roomRankType].
 */
class RoomRankRequest(type: Int, subType: Int, extraParam: String?, roomRankType: Int) :
    KTBaseApiRequest<RoomRank>() {

    init {
        mParams["type"] = type.toString()
        mParams["subType"] = subType.toString()
        extraParam?.let { mParams["extraParam"] = it }
        mParams["roomRankType"] = roomRankType.toString()
    }

    override fun getPath(): String {
        return "/api/voice/rank/room"
    }
}

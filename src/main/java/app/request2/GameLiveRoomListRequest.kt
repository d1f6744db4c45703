/*
 * Describes the game room list call, sending the game id as given and the offset as a decimal
 * string.
 */
package app.request2

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.HotListRoomInfo

class GameLiveRoomListRequest(gameId: String?, offset: Int) : KTBaseApiRequest<HotListRoomInfo>() {
    override fun getPath() = "/api/game/live/gameRoomList"

    init {
        mParams.put("gameId", gameId)
        mParams.put("offset", offset.toString())
    }
}

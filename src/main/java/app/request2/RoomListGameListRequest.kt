/*
 * Describes the parameterless room list game list call, whose result is typed as nullable.
 */
package app.request2

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.roomlistgame.RoomListGameListBean

class RoomListGameListRequest : KTBaseApiRequest<RoomListGameListBean?>() {
    override fun getPath() = "/api/game/live/getRoomListGameList"
}

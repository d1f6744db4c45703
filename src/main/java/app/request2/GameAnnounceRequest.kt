/*
 * Describes the game announcement call; the integer isAll flag is sent as a string, so 1 becomes
 * "1".
 */
package app.request2

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.roomlistgame.RoomGameAnnounceListBean

class GameAnnounceRequest(isAll: Int) : KTBaseApiRequest<RoomGameAnnounceListBean>() {
    override fun getPath() = "/api/game/live/getGameAnnounce"

    init {
        mParams.put("isAll", isAll.toString())
    }

}

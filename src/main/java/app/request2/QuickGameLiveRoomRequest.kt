/*
 * Describes the quick game live room call, passing the given game id unchanged as its only
 * parameter.
 */
package app.request2

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.roomlistgame.GameRoomQuickStartBean

class QuickGameLiveRoomRequest(gameId: String?) : KTBaseApiRequest<GameRoomQuickStartBean>() {
    override fun getPath() = "/api/game/live/quickGameLiveRoom"

    init {
        mParams.put("gameId", gameId)
    }

}

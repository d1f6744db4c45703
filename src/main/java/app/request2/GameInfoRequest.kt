/*
 * Describes the game info call, passing the given game id unchanged as its only parameter.
 */
package app.request2

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.roomlistgame.GameInfoBean

class GameInfoRequest(gameId: String?) : KTBaseApiRequest<GameInfoBean>() {
    override fun getPath() = "/api/game/live/gameInfo"

    init {
        mParams.put("gameId", gameId)
    }
}

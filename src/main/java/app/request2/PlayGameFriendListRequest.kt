/*
 * Describes the parameterless play game friend list call, typed to a non-nullable page of friend
 * data.
 */
package app.request2

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.BasePaging
import com.live.honey.bean.roomlistgame.RoomListPlayGameFriendData

class PlayGameFriendListRequest : KTBaseApiRequest<BasePaging<RoomListPlayGameFriendData>>() {
    override fun getPath() = "/api/game/live/getPlayGameFriendList"
}

package com.live.honey.bean.roomlistgame

import com.live.honey.bean.User

/**
 * 一条游戏播报：text is a run of parts, each a text or an image.
 */
class RoomGameAnnounceData {
    var user: User? = null
    var text: List<AnnounceTextData>? = null
    var gameId: String? = null
    var gameTypeSrc: String? = null
}

/*
 * Requests a game's URL by gameId.
 */
package com.live.honey.live.request

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.live.bean.RoomGameUrlBean

class GetGameUrlRequest(gameId: String?, src: String? = null) : ApiRequestV1<RoomGameUrlBean>() {

    override fun getPath(): String {
        return "/api/voice/game/getGameUrl"
    }

    init {
        mParams["gameId"] = gameId
        // src is sent only when given, so the default null leaves the key absent.
        if (src != null) {
            mParams["src"] = src
        }
    }
}

package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.live.honey.live.bean.LiveUserCard

/**
 * Fetches a user's card in the room.
 */
class LiveUserCardRequest(uid: String?) : BaseLiveRequest<LiveUserCard>() {

    init {
        mParams["uid"] = uid
    }

    override fun getPath(): String {
        return "/api/voice/room/userCard"
    }
}

/*
 * Lists the room backgrounds of one type: the type string goes into mParams as given, and the
 * reply parses as BackgroundList.
 */
package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.live.honey.live.bean.BackgroundList

/**
 * Lists the room backgrounds of a type.
 */
class LiveRoomBackgroundListRequest(type: String?) : BaseLiveRequest<BackgroundList>() {

    init {
        mParams["type"] = type
    }

    override fun getPath(): String {
        return "/api/voice/room/backgroundList"
    }
}

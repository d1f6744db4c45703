/*
 * Requests full profile data for a room, passing every argument through unchanged.
 */
package com.live.honey.live.request

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.live.bean.RoomProfileFullBean

class LiveRoomProfileRequest(roomId: String?, type: String?, src: String?, password: String? = "") : ApiRequestV1<RoomProfileFullBean>() {

    override fun getPath(): String {
        return "/api/voice/room/full"
    }

    init {
        mParams["roomId"] = roomId
        mParams["type"] = type
        mParams["src"] = src
        // The password defaults to an empty string, so the key is present unless null is passed.
        mParams["password"] = password
    }
}

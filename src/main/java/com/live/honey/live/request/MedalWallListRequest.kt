/*
 * Requests the medal wall for remoteId, parsed into the same GiftWallList type that the gift wall
 * uses.
 */
package com.live.honey.live.request

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.live.bean.GiftWallList

class MedalWallListRequest(remoteId: String?) : ApiRequestV1<GiftWallList>() {

    override fun getPath(): String {
        return "/api/voice/room/medalWall"
    }

    init {
        mParams["remoteId"] = remoteId
    }
}

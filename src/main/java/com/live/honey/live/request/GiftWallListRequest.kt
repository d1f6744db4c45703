/*
 * Requests the gift wall for the user given by remoteId, which is parsed into a GiftWallList.
 */
package com.live.honey.live.request

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.live.bean.GiftWallList

class GiftWallListRequest(remoteId: String?) : ApiRequestV1<GiftWallList>() {

    override fun getPath(): String {
        return "/api/voice/room/giftWall"
    }

    init {
        mParams["remoteId"] = remoteId
    }
}

/*
 * Requests the entrance-effect wall for the user given by remoteId, which is passed through as is,
 * null included.
 */
package com.live.honey.live.request

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.live.bean.EntranceEffectWallList

class EntranceEffectWallListRequest(remoteId: String?) : ApiRequestV1<EntranceEffectWallList>() {

    override fun getPath(): String {
        return "/api/voice/room/entranceEffectWall"
    }

    init {
        mParams["remoteId"] = remoteId
    }
}

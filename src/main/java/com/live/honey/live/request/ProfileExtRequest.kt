/*
 * Requests extended profile data for the user given by remoteId, which is passed through as is.
 */
package com.live.honey.live.request

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.live.bean.ProfileExtBean

class ProfileExtRequest(remoteId: String?) : ApiRequestV1<ProfileExtBean>() {

    override fun getPath(): String {
        return "/api/voice/room/profileExt"
    }

    init {
        mParams["remoteId"] = remoteId
    }
}

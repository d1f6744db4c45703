package com.live.honey.live.request

import com.live.honey.bean.EmptyResult
import com.live.honey.live.base.BaseLiveRequest

/**
 * Removes a user from the room members.
 */
class MemberRemoveRequest(uid: String?) : BaseLiveRequest<EmptyResult>() {

    init {
        mParams["uid"] = uid
    }

    override fun getPath(): String {
        return "/api/voice/member/remove"
    }
}

package com.live.honey.live.request

import com.live.honey.bean.EmptyResult
import com.live.honey.live.base.BaseLiveRequest

/**
 * Invites a user to become a room member.
 */
class MemberInviteRequest(uid: String?) : BaseLiveRequest<EmptyResult>() {

    init {
        mParams["uid"] = uid
    }

    override fun getPath(): String {
        return "/api/voice/member/invite"
    }
}

package com.live.honey.live.request

import com.live.honey.bean.EmptyResult
import com.live.honey.live.base.BaseLiveRequest

/**
 * Accepts the invitation to become a room member.
 */
class MemberAcceptRequest() : BaseLiveRequest<EmptyResult>() {

    override fun getPath(): String {
        return "/api/voice/member/accept"
    }
}

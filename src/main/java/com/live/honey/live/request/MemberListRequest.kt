/*
 * Lists the room's members one page at a time: offset goes into mParams as a decimal string, and
 * the reply is a BasePaging of OnlineUser.
 */
package com.live.honey.live.request

import com.live.honey.bean.BasePaging
import com.live.honey.bean.OnlineUser
import com.live.honey.live.base.BaseLiveRequest

/**
 * Lists the room's members, one page from offset.
 */
class MemberListRequest(offset: Int) : BaseLiveRequest<BasePaging<OnlineUser>>() {

    init {
        mParams["offset"] = offset.toString()
    }

    override fun getPath(): String {
        return "/api/voice/member/list"
    }
}

/*
 * Adds no parameters of its own; the reply is typed as AdminListBean, and getPath names the
 * endpoint.
 */
package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.live.honey.live.bean.AdminListBean

/**
 * Lists the room's admins.
 */
class AdminListRequest() : BaseLiveRequest<AdminListBean>() {

    override fun getPath(): String {
        return "/api/voice/room/adminList"
    }
}

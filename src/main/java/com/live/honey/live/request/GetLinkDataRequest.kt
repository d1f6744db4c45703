package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.live.honey.live.bean.LinkDataListBean

/**
 * Fetches the seats of the room.
 */
class GetLinkDataRequest() : BaseLiveRequest<LinkDataListBean>() {

    override fun getPath(): String {
        return "/api/voice/link/list"
    }
}

/*
 * Opens a PK of the given type in a room: type and roomId go into mParams as given, and the reply
 * parses as PKDataBean.
 */
package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.live.honey.live.bean.PKDataBean

/**
 * Opens a PK of the given type.
 */
class OpenPKRequest(type: String?, roomId: String?) : BaseLiveRequest<PKDataBean>() {

    init {
        mParams["type"] = type
        mParams["roomId"] = roomId
    }

    override fun getPath(): String {
        return "/api/voice/pk/open"
    }
}

/*
 * Builds the request that closes a PK from a PK id and a room id, typed to a plain BaseApiBean
 * reply.
 */
package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.welvavik.core.api.base.BaseApiBean

/**
 * Closes the running PK.
 */
class ClosePKRequest(pkId: String?, roomId: String?) : BaseLiveRequest<BaseApiBean>() {

    /**
     * Both ids go into the inherited parameter map as given, null included.
     */
    init {
        mParams["pkId"] = pkId
        mParams["roomId"] = roomId
    }

    override fun getPath(): String {
        return "/api/voice/pk/close"
    }
}

package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.welvavik.core.api.base.BaseApiBean

/**
 * Shares the room with the given users (uids as a JSON array), picked from src.
 */
class ShareFansRequest(uids: String?, src: Int, businessSrc: Int) : BaseLiveRequest<BaseApiBean>() {

    init {
        mParams["uids"] = uids
        mParams["src"] = src.toString()
        mParams["businessSrc"] = businessSrc.toString()
    }

    override fun getPath(): String {
        return "/api/voice/room/shareFans"
    }

    companion object {
        /** The users were picked from the followers list. */
        const val SRC_FOLLOWERS = 1
    }
}

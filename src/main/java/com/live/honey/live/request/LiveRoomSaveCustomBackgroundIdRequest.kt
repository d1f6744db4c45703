package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.live.honey.live.bean.CustomBackgroundIdBean

/**
 * Saves an uploaded picture as a custom room background.
 */
class LiveRoomSaveCustomBackgroundIdRequest(url: String?) : BaseLiveRequest<CustomBackgroundIdBean>() {

    init {
        mParams["url"] = url
    }

    override fun getPath(): String {
        return "/api/voice/room/saveCustomBackground"
    }
}

package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.welvavik.core.api.base.BaseApiBean

/**
 * Reports what the room's drama plays: episode, url, position in seconds, play status and speed,
 * whether the drama is locked (1 or 0) and the player's error code, if any.
 */
class UploadRoomDramaPlayInfoRequest(
    dramaId: String?,
    episode: Int,
    url: String?,
    offsetTime: Int,
    playStatus: Int,
    speed: Float,
    lock: Int,
    errCode: Int?,
) : BaseLiveRequest<BaseApiBean>() {

    init {
        mParams["dramaId"] = dramaId
        mParams["episode"] = episode.toString()
        mParams["url"] = url
        mParams["offsetTime"] = offsetTime.toString()
        mParams["playStatus"] = playStatus.toString()
        mParams["speed"] = speed.toString()
        mParams["lock"] = lock.toString()
        mParams["errCode"] = errCode?.toString()
    }

    override fun getPath(): String {
        return "/api/voice/drama/uploadPlayInfo"
    }
}

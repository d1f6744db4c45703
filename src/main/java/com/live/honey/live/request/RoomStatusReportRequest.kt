package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.welvavik.core.api.base.BaseApiBean

/**
 * Reports the user's audio state in the room over the last window: music playing, mic and room
 * voice on (1 or 0), voice activity and the summed mic volume.
 */
class RoomStatusReportRequest(
    type: Int,
    musicPlaying: Int,
    micOpen: Int,
    roomVoiceOpen: Int,
    vad: Int,
    totalMicVolume: Long,
) : BaseLiveRequest<BaseApiBean>() {

    init {
        mParams["type"] = type.toString()
        mParams["musicPlaying"] = musicPlaying.toString()
        mParams["micOpen"] = micOpen.toString()
        mParams["roomVoiceOpen"] = roomVoiceOpen.toString()
        mParams["vad"] = vad.toString()
        mParams["totalMicVolume"] = totalMicVolume.toString()
    }

    override fun getPath(): String {
        return "/api/voice/room/statusReport"
    }
}

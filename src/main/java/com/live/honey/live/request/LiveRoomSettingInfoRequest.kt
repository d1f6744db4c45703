/*
 * Fetches the room's settings with no parameters of its own; the reply parses as
 * LiveRoomSettingInfo.
 */
package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.live.honey.live.bean.LiveRoomSettingInfo

/**
 * Fetches the room's settings.
 */
class LiveRoomSettingInfoRequest() : BaseLiveRequest<LiveRoomSettingInfo>() {

    override fun getPath(): String {
        return "/api/voice/room/settingInfo"
    }
}

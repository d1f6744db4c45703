/*
 * Changes the room's show mode and parses the reply as RoomShowModeBean.
 */
package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.live.honey.live.bean.RoomShowModeBean

/**
 * Changes the room's show mode.
 */
class RoomChangeModeRequest(mode: Int, type: Int, gameId: String?, action: Int?, micLayoutType: Int?, micNum: Int?) : BaseLiveRequest<RoomShowModeBean>() {

    /**
     * mode and type are required and sent as decimal strings; gameId, action, micLayoutType and
     * micNum are stored even when null, as null entries, unlike LiveRoomSettingRequest, which
     * skips them.
     */
    init {
        mParams["mode"] = mode.toString()
        mParams["type"] = type.toString()
        mParams["gameId"] = gameId
        mParams["action"] = action?.toString()
        mParams["micLayoutType"] = micLayoutType?.toString()
        mParams["micNum"] = micNum?.toString()
    }

    override fun getPath(): String {
        return "/api/voice/room/changeMode"
    }
}

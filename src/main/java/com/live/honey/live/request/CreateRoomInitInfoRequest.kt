/*
 * Asks for the data used to set up a new room, sending no parameters and turning on V2 support.
 */
package com.live.honey.live.request

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.live.bean.CreateRoomInitInfoBean

/**
 * 创建房间初始化信息
 */
class CreateRoomInitInfoRequest : ApiRequestV1<CreateRoomInitInfoBean?>() {

    override fun getPath(): String {
        return "/api/room/createRoomInitInfo" // API url 的path
    }

    override fun isSupportV2(): Boolean {
        return true
    }
}

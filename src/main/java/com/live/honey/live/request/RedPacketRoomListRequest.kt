/*
 * Fetches a room's red packet list, sending no parameters of its own and turning on V2 support.
 */
package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.live.honey.live.bean.RedPacketListBean

/**
 * 获取房间红包列表
 */
class RedPacketRoomListRequest : BaseLiveRequest<RedPacketListBean>() {

    override fun getPath(): String {
        return "/api/room/redPacket/getRoomRedPacketList"
    }

    override fun isSupportV2(): Boolean {
        return true
    }
}

/*
 * Pages through the receive records of one red packet, with V2 support turned on.
 */
package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.live.honey.live.bean.RedPacketReceiveRecordBean

/**
 * 查询红包接收记录
 */
class RedPacketReceiveRecordRequest(redPacketId: String?, offset: Int = 0) : BaseLiveRequest<RedPacketReceiveRecordBean>() {

    override fun getPath(): String {
        return "/api/room/redPacket/getRedPacketReceiveRecord"
    }

    override fun isSupportV2(): Boolean {
        return true
    }

    init {
        mParams["redPacketId"] = redPacketId
        // The offset starts at 0 by default, and a null redPacketId is still stored under its key.
        mParams["offset"] = offset.toString()
    }
}

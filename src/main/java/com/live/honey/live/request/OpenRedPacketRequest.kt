/*
 * Claims the red packet named by redPacketId and returns the outcome as an
 * OpenRedPacketResultBean, with V2 support turned on.
 */
package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.live.honey.live.bean.OpenRedPacketResultBean

/**
 * 领取红包请求
 */
class OpenRedPacketRequest(redPacketId: String?) : BaseLiveRequest<OpenRedPacketResultBean>() {

    override fun getPath(): String {
        return "/api/room/redPacket/receiveRedPacket"
    }

    override fun isSupportV2(): Boolean {
        return true
    }

    init {
        mParams["redPacketId"] = redPacketId
    }
}

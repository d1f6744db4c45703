/*
 * Pages through the user's red packet history, which comes back as a BasePaging of history items,
 * with V2 support on.
 */
package com.live.honey.live.request

import com.live.honey.bean.BasePaging
import com.live.honey.live.base.BaseLiveRequest
import com.live.honey.live.bean.RedPacketHistoryItem

/**
 * 获取用户红包记录列表
 */
class RedPacketHistoryListRequest(offset: Int = 0) : BaseLiveRequest<BasePaging<RedPacketHistoryItem>>() {

    override fun getPath(): String {
        return "/api/room/redPacket/getUserRedPacketHistory"
    }

    override fun isSupportV2(): Boolean {
        return true
    }

    init {
        // The offset defaults to 0 for the first page and is sent as a string.
        mParams["offset"] = offset.toString()
    }
}

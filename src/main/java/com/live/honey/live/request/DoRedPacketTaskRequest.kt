/*
 * Reports that one task of a red packet is done, sending the packet id and the task type as a
 * string, with V2 support turned on.
 */
package com.live.honey.live.request

import com.live.honey.bean.EmptyResult
import com.live.honey.live.base.BaseLiveRequest

/**
 * 完成红包任务
 */
class DoRedPacketTaskRequest(redPacketId: String?, taskType: Int) : BaseLiveRequest<EmptyResult>() {

    override fun getPath(): String {
        return "/api/room/redPacket/completeRedPacketTask"
    }

    override fun isSupportV2(): Boolean {
        return true
    }

    init {
        mParams["redPacketId"] = redPacketId
        mParams["taskType"] = taskType.toString()
    }
}

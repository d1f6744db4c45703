/*
 * Fetches the red packet configuration, sending no parameters and turning on V2 support.
 */
package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.live.honey.live.bean.RedPacketConfigBean

/**
 * 获取红包配置
 */
class RedPacketConfigRequest : BaseLiveRequest<RedPacketConfigBean>() {

    override fun getPath(): String {
        return "/api/room/redPacket/getRedPacketConfig"
    }

    override fun isSupportV2(): Boolean {
        return true
    }

}

/*
 * Carries the result of opening a red packet: coin amount, status and packet id.
 */
package com.live.honey.live.bean

import com.welvavik.core.api.base.BaseApiBean

data class OpenRedPacketResultBean(
    var coin: Int = 0,
    var status: Int = 0,
    var redPacketId: String? = null
) : BaseApiBean()

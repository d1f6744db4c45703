/*
 * API response wrapping red packets; the list is declared non-null and starts empty.
 */
package com.live.honey.live.bean

import com.welvavik.core.api.base.BaseApiBean

data class RedPacketListBean(
    var list: MutableList<RedPacketBean> = mutableListOf()
) : BaseApiBean()

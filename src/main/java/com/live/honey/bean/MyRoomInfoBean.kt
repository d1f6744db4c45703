/*
 * Wraps one optional SimpleRoomInfo as an API bean. It defaults to null.
 */
package com.live.honey.bean

import com.welvavik.core.api.base.BaseApiBean

data class MyRoomInfoBean(val roomInfo: SimpleRoomInfo? = null) : BaseApiBean()

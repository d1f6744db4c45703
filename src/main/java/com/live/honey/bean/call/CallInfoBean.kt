/*
 * Collects one call's state: caller flag, ids, both users, the connection session, the channel,
 * follow and anchor flags, the crystal task and the price type.
 */
package com.live.honey.bean.call

import com.live.honey.bean.ConnectionBean
import com.live.honey.bean.User
import com.welvavik.core.api.base.BaseApiBean

/**
 * Every parameter has a default, so a no-argument constructor also exists on the JVM, and copy and
 * equals cover all eleven properties.
 */
data class CallInfoBean(
    var isCaller: Boolean? = false,
    var callId: String? = null,
    var heart: Int = 15,
    var me: User? = null,
    var other: User? = null,
    var linkSession: ConnectionBean? = null,
    var channelId: String? = null,
    var isFollow: Boolean? = false,
    var isAnchor: Boolean = false,
    var crystalTask: CrystalTaskData? = null,
    var priceType: Int = 0,
) : BaseApiBean()

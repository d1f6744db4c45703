/*
 * Describes a room invite popup. It holds the inviter, the mic seats as LinkDataBean entries, a
 * button, a nullable countdown and an action.
 */
package com.live.honey.bean.im.alert

import com.live.honey.bean.User
import com.live.honey.bean.im.ButtonBean
import com.live.honey.live.bean.LinkDataBean

/**
 * 邀请进房弹窗；countdown in seconds.
 */
class RoomJoinData {
    var subType: Int? = null
    var user: User? = null
    var micSeat: List<LinkDataBean>? = null
    var button: ButtonBean? = null
    var countdown: Int? = null
    var action: String? = null
}

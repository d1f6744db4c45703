package com.live.honey.bean.im

import com.live.honey.bean.im.star.StarPb

/**
 * Sender of a chat message as the socket carries it.
 */
class StarImUser {
    var uid: String? = null
    var name: String? = null
    var avatar: String? = null
    var bubble: String? = null
}

/**
 * A null user gives null.
 */
fun constructSKUserToStarImUser(user: StarPb.SKUser?): StarImUser? {
    if (user == null) return null
    return StarImUser().apply {
        uid = user.uid
        name = user.name
        avatar = user.avatar
        bubble = user.bubble
    }
}

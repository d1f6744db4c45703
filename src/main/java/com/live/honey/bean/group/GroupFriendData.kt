package com.live.honey.bean.group

import com.live.honey.bean.User

/**
 * A friend that can be picked for a group; inGroup marks one already in it.
 */
class GroupFriendData {
    var user: User? = null
    var inGroup: Boolean? = null
    var isSelected: Boolean = false
}

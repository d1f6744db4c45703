package com.live.honey.bean.group

/**
 * IM notice 10002: the user was removed from a group or the group was dissolved.
 */
class GroupOperateData {
    var detail: Detail? = null

    class Detail {
        var groupId: String? = null
        var reason: Int = 0
    }
}

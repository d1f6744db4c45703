package com.live.honey.bean.group

/**
 * IM notice 10001: a group's info changed.
 */
class GroupInfoUpdate {
    var groupInfo: GroupInfo? = null
}

package com.live.honey.bean.group

/**
 * Group notice shown in the chat (join, leave, rename ...); subType picks the text.
 */
class GroupOperateNotice {
    var subType: Int = 0
    var groupName: String? = null
    var opUser: GroupOperateNoticeUser? = null
    var userList: List<GroupOperateNoticeUser>? = null
}

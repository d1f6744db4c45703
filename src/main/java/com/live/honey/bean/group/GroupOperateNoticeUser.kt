package com.live.honey.bean.group

/**
 * A user named in a group notice.
 */
class GroupOperateNoticeUser {
    var uid: String? = null
    var nickname: String? = null
    var name: String? = null
}

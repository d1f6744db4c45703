package com.live.honey.bean.group

import com.live.honey.bean.User
import thirdpart.com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A cell of the group member grid; type 0 is a member, other types are the add/remove buttons.
 */
class GroupMemberData : MultiItemEntity {
    var type: Int = 0
    var user: User? = null

    override fun getItemType(): Int = type
}

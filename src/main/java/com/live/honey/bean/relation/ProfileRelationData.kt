/*
 * Profile relation payload: a CP item, a bosom-friend relation and list, an action string, and an
 * expand flag that defaults to false.
 */
package com.live.honey.bean.relation

import com.welvavik.core.api.base.BaseApiBean

class ProfileRelationData : BaseApiBean() {
    var cpRelation: ProfileRelationItem? = null
    var bosomFriendRelation: BosomFriendRelation? = null
    var bosomFriend: List<ProfileRelationItem>? = null
    var bosomFriendAction: String? = null

    //是否展开缩略卡片
    var expandSolt: Boolean = false
}

/*
 * Mutable response bean for a relation space. It holds both users, level and score values,
 * cooling-off state, and the unbind and rules texts.
 */
package com.live.honey.bean.relation

import com.live.honey.bean.User
import com.welvavik.core.api.base.BaseApiBean

class RelationSpaceData : BaseApiBean() {
    var user: User? = null
    var otherUser: User? = null
    var relationType: Int = 0
    var relationDay: Int = 0
    var relationUserOpen: Boolean = false
    var relationUserOpenEnable: Boolean = false
    var relationUserOpenDesc: String? = null
    var bgUrl: String? = null
    var level: Int = 0
    var levelScore: Int = 0
    var currentLevelScore: Int = 0
    var nextLevelScore: Int = 0
    /**
     * A new instance starts as STATUS_BOUND, so it reads as bound until this field is set
     * otherwise.
     */
    var bosomFriendRelationStatus: Int = STATUS_BOUND // 状态：1已绑定 2冷静期
    var handleUid: String? = null
    var calmCountdownTime: Int = 0 // 冷静倒计时
    var unbindRelationDesc: String? = null // 解除关系描述
    var bosomFriendRulesAction: String? = null // 规则页跳转
    var currentViceAvatar: BosomFriendRelation? = null // 当前副头像

    companion object {
        const val STATUS_BOUND = 1
        const val STATUS_COOLING = 2
    }
}

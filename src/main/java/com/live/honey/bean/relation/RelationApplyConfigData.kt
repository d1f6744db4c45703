/*
 * API bean that configures a relation application: the other user, a list of per-type items, a
 * rules action string and validity text.
 */
package com.live.honey.bean.relation

import com.live.honey.bean.User
import com.welvavik.core.api.base.BaseApiBean

class RelationApplyConfigData : BaseApiBean() {
    var otherUser: User? = null
    var relationLists: List<RelationApplyConfigItem>? = null
    /**
     * 官方说明
     */
    var bosomFriendRulesAction: String? = null
    /**
     * 有效期，永久
     */
    var validTimeDesc: String? = null
}

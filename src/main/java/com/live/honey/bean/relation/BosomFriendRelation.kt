/*
 * API bean that pairs a relation type code with one related user.
 */
package com.live.honey.bean.relation

import com.live.honey.bean.User
import com.welvavik.core.api.base.BaseApiBean

class BosomFriendRelation : BaseApiBean() {
    var relationType: Int = 0
    var user: User? = null
}

/*
 * Details of one relation application: the applyStatus code, relation type, title, description,
 * gift and other user. applyStatus defaults to 0, which matches none of the companion's status
 * constants.
 */
package com.live.honey.bean.relation

import com.live.honey.bean.User
import com.welvavik.core.api.base.BaseApiBean

class RelationApplyDetailData : BaseApiBean() {

    /**
     * 状态
     * 1: 我发起邀请
     * 2:对方发起邀请
     * 3:对方已接受邀请
     * 4:对方已拒绝邀请
     */
    var applyStatus: Int = 0

    var relationType: Int = 0
    var title: String? = null
    var desc: String? = null
    var gift: RelationApplyGift? = null
    var otherUser: User? = null

    /**
     * Status codes for applyStatus, numbered 1 through 4.
     */
    companion object {
        /**
         * 1: 我发起邀请
         */
        const val STATUS_I_INVITE = 1

        /**
         * 2:对方发起邀请
         */
        const val STATUS_OTHER_INVITE = 2
        /**
         * 3:对方已接受邀请
         */
        const val STATUS_ACCEPTED = 3
        /**
         * 4:对方已拒绝邀请
         */
        const val STATUS_REJECTED = 4
    }
}

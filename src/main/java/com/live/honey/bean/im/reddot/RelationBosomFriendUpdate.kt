/*
 * Carries a close-friend relation change for one user as an IM payload.
 */
package com.live.honey.bean.im.reddot

import com.live.honey.bean.im.ImBaseTypeData

data class RelationBosomFriendUpdate(
    val subType: Int?,
    val uid: String? = null,
    val relationType: Int?
) : ImBaseTypeData() {

    /**
     * Values for subType: 1 adds a close friend and 2 removes one.
     */
    companion object {
        /**
         * 新加亲密好友
         */
        const val SUB_TYPE_ADD = 1
        /**
         * 移除亲密好友
         */
        const val SUB_TYPE_REMOVE = 2
    }
}

/*
 * Immutable relation slot for a profile, with its status, level, bound days, both users,
 * background image and level colors; every property has a default, so any of them can be omitted.
 */
package com.live.honey.bean.relation

import com.live.honey.bean.User

/**
 * As a data class, its equals, hashCode and copy cover all ten properties.
 */
data class ProfileRelationItem(
    val index:Int = 0,
    /**
     * 1.绑定关系 2.未接受邀请 3.无关系
     */
    val status:Int = 0,
    /**
     * 关系等级
     */
    val level:Int = 0,
    /**
     * 绑定天数
     */
    val relationDay:Int = 0,
    val user: User? = null,
    /**
     * 对应的对象
     */
    val otherUser: User? = null,
    /**
     *  斑斓的用户
     */
    val bgUrl:String? = null,
    val relationType:Int =0,
    /**
     * 基础背景颜色，在斑斓的用户 g2 未加载进来前用
     */
    val levelBgColors:List<String>? = null,
    /**
     * 文字渐变色
     */
    val levelTitleColor:String? = null
){
    companion object {
        /**
         * 绑定关系
         */
        const val STATUS_BOUND: Int = 1

        /**
         * 未接受邀请
         */
        const val STATUS_INVITE: Int = 2

        /**
         * 无关系
         */
        const val STATUS_NONE: Int = 3
    }
}

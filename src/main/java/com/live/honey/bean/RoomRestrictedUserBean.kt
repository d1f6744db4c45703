/*
 * One room restriction record; type and operateTimestamp default to 0, other fields null.
 */
package com.live.honey.bean

data class RoomRestrictedUserBean(
    val type:Int = 0,
    val user:User? = null,
    val typeIcon:String? = null,
    /**
     * 描述
     */
    val desc:String? = null,
    /**
     * 操作时间戳
     */
    val operateTimestamp:Long = 0L
)

/*
 * Mutable red packet record with a default value for every property.
 */
package com.live.honey.live.bean

import com.live.honey.bean.User

/**
 * Because every property has a default, it can be built empty and filled in afterwards.
 */
data class RedPacketBean(

    var redPacketId: String? = null,
    var user: User? = null,
    var coin: Int = 0,
    var receiveStartTime:Long = 0,
    var expireTime:Long = 0,

    var taskType:Int = 1,
    var chatText:String? = null,
    var receiveStatus:Int = 1,

    var status:Int = 1,

)

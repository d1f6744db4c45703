/*
 * Integer codes for red packet beans, grouped by operation, claim status, task needed before
 * claiming and open result, with each group starting at 1.
 */
package com.live.honey.live.bean

object RedPacketConst {
    const val RED_PACKET_OPERATE_ADD =1
    const val RED_PACKET_OPERATE_REMOVE =2

    const val STATUS_DEFAULT = 1    //默认，未开，未领取
    const val STATUS_CLAIMABLE = 2    //可领取
    const val STATUS_CLAIMED = 3    //已领取

    const val TASK_NONE = 1         //无限制
    const val TASK_COLLECT_ROOM = 2 //关注房间
    const val TASK_SEND_MSG = 3     //聊天室发言

    const val OPEN_SUCCESS = 1
    const val OPEN_FAIL = 2
}

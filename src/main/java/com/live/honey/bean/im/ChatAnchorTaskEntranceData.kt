/*
 * Holds a show flag and a count for the anchor task entrance.
 */
package com.live.honey.bean.im

/**
 * 私聊页主播任务入口。
 */
class ChatAnchorTaskEntranceData {
    var isShow: Boolean = false
    var count: Int = 0
}

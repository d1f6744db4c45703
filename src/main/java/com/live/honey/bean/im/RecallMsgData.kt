/*
 * Holds the unique id of the message to recall.
 */
package com.live.honey.bean.im

/**
 * IM 撤回消息。
 */
class RecallMsgData {
    var recallUniqueId: String? = null
}

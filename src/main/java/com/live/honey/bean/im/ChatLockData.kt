/*
 * Holds a show flag, a title, a gift icon and a gift id for the chat unlock prompt.
 */
package com.live.honey.bean.im

/**
 * 私聊免费条数用完后的解锁提示。
 */
class ChatLockData {
    var isShow: Boolean = false
    var title: String? = null
    var giftIcon: String? = null
    var giftId: String? = null
}

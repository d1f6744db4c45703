package com.live.honey.live.bean

/**
 * An entry of a message's long-press menu or a plain list panel: type (1 copy, 2 recall,
 * 3 delete) and the text shown.
 */
class ChatOperateData {
    var type: Int = 0
    var content: String? = null
}

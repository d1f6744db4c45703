package com.live.honey.bean.im.reddot

import com.live.honey.bean.im.ChatCall

/**
 * IM notice: the call permission of the chat with remoteId changed.
 */
class ImChatCallPermission {
    var remoteId: String? = null
    var callPermission: ChatCall? = null
}

/*
 * Sends a chat message to the room: the content goes into mParams as given, and the reply parses
 * as LiveChatMsgBean.
 */
package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.live.honey.live.bean.LiveChatMsgBean

/**
 * Sends a chat message to the room.
 */
class SendChatMsgRequest(content: String?) : BaseLiveRequest<LiveChatMsgBean>() {

    init {
        mParams["content"] = content
    }

    override fun getPath(): String {
        return "/api/voice/chat/send"
    }
}

/*
 * Shares the room into one chat: chatType and chatId go into mParams as given, and the reply is a
 * plain BaseApiBean.
 */
package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.welvavik.core.api.base.BaseApiBean

/**
 * Shares the room into a chat.
 */
class RoomShareRequest(chatType: String?, chatId: String?) : BaseLiveRequest<BaseApiBean>() {

    init {
        mParams["chatType"] = chatType
        mParams["chatId"] = chatId
    }

    override fun getPath(): String {
        return "/api/voice/room/share"
    }
}

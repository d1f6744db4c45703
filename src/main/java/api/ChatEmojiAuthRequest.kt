package api

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.ChatEmojiAuthBean

/**
 * Which chat emoji packs the user may send, keyed by pack.
 */
class ChatEmojiAuthRequest : ApiRequestV1<ChatEmojiAuthBean>() {

    override fun getPath(): String {
        return "/api/chat/emoji/auth"
    }
}

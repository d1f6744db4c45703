/*
 * Declares only the path; sending the request and parsing it into ChatEmotionListBean come from
 * ApiRequestV1.
 */
package api

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.ChatEmotionListBean

/**
 * The server's chat emotion categories.
 */
class ChatEmotionListRequest : ApiRequestV1<ChatEmotionListBean>() {

    override fun getPath(): String {
        return "/api/chat/emotion/list"
    }
}

/*
 * Fetches the room emojis with no parameters of its own; the reply parses as NewEmotionListBean.
 */
package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.live.honey.live.bean.NewEmotionListBean

/**
 * Fetches the room emojis.
 */
class NewEmotionRequest() : BaseLiveRequest<NewEmotionListBean>() {

    override fun getPath(): String {
        return "/api/voice/emotion/list"
    }
}

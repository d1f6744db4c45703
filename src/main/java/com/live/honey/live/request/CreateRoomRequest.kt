/*
 * Builds a request to create a voice room from a title, a cover and an optional background id.
 */
package com.live.honey.live.request

import account.AccountManager2
import com.live.honey.base.request.ApiRequestV1
import com.live.honey.live.bean.CreateRoomBean

/**
 * 创建声音聊天室请求
 * 标题title,头像cover,背景图号backgroundId
 */
class CreateRoomRequest(title: String?, cover: String? = null, backgroundId: String? = null) : ApiRequestV1<CreateRoomBean>() {

    override fun getPath(): String {
        return "/api/voice/room/create" // API url 的path
    }

    init {
        mParams["title"] = title
        // A null or empty cover falls back to the current user's avatar, or to an empty string
        // when there is no user or avatar.
        mParams["cover"] = if (cover.isNullOrEmpty()) AccountManager2.getCurrentUser()?.avatar ?: "" else cover
        if (backgroundId != null) {
            mParams["backgroundId"] = backgroundId
        }
    }
}

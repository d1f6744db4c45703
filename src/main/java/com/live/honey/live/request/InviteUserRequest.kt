/*
 * Invites an online user onto a seat: room id, seat number and user id go into mParams as given,
 * and the reply is a plain BaseApiBean.
 */
package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.welvavik.core.api.base.BaseApiBean

/**
 * Invites an online user onto a seat.
 */
class InviteUserRequest(roomId: String?, seatNo: String?, uid: String?) : BaseLiveRequest<BaseApiBean>() {

    init {
        mParams["roomId"] = roomId
        mParams["seatNo"] = seatNo
        mParams["uid"] = uid
    }

    override fun getPath(): String {
        return "/api/voice/link/inviteUser"
    }
}

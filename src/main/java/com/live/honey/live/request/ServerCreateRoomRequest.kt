/*
 * Requests server-side room creation. It sends no parameters of its own and expects a
 * CreateRoomBean.
 */
package com.live.honey.live.request

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.live.bean.CreateRoomBean

class ServerCreateRoomRequest : ApiRequestV1<CreateRoomBean>() {

    override fun getPath(): String {
        return "/api/voice/room/serverCreate"
    }
}

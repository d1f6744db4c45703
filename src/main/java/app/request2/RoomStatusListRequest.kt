/*
 * Describes the status list call, sending src unchanged and offset as a decimal string, with a
 * nullable result.
 */
package app.request2

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.RoomStatusListBean

class RoomStatusListRequest(src: String?, offset: Int) : ApiRequestV1<RoomStatusListBean?>() {
    override fun getPath() = "/api/voice/relation/statusList"

    init {
        mParams.put("src", src)
        mParams.put("offset", offset.toString())
    }
}

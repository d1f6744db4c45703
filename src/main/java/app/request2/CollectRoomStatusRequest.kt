/*
 * Describes the parameterless list status call, typed to collected room info.
 */
package app.request2

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.CollectRoomInfo

class CollectRoomStatusRequest : ApiRequestV1<CollectRoomInfo>() {
    override fun getPath() = "/api/voice/relation/listStatus"
}

/*
 * Describes the room search call, sending the given room id unchanged as its only parameter.
 */
package app.request2

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.BasePaging
import com.live.honey.bean.SimpleRoomInfo

class SearchRoomRequest(roomId: String?) : ApiRequestV1<BasePaging<SimpleRoomInfo>>() {

    override fun getPath() = "/api/room/searchRoom"

    /**
     * Set to true for this request; its effect comes from the ApiRequestV1 base class.
     */
    override fun isSupportV2() = true

    init {
        mParams.put("roomId", roomId)
    }
}

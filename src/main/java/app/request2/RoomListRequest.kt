/*
 * Describes the room list call; its two constructors fill the parameters, and the second also adds
 * a country code.
 */
package app.request2

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.HotListRoomInfo

class RoomListRequest : KTBaseApiRequest<HotListRoomInfo?> {
    override fun getPath() = "/api/voice/room/list"

    constructor(offset: Int, cateId: Int) : super() {
        mParams.put("offset", offset.toString())
        mParams.put("cateId", cateId.toString())
    }

    /**
     * Sends the same offset and cateId as the two-argument form plus countryCode, so (0, 3, "US")
     * yields "0", "3" and "US".
     */
    constructor(offset: Int, cateId: Int, countryCode: String) : super() {
        mParams.put("offset", offset.toString())
        mParams.put("cateId", cateId.toString())
        mParams.put("countryCode", countryCode)
    }

}

/*
 * Requests the relation list for room mic seats as SeatBosomRelationListData, extending
 * BaseLiveRequest and using a room path.
 */
package relation

import com.live.honey.bean.relation.SeatBosomRelationListData
import com.live.honey.live.base.BaseLiveRequest

class GetRoomMicRelationListRequest : BaseLiveRequest<SeatBosomRelationListData>() {
    override fun getPath(): String {
        return "/api/room/getRoomMicRelationList"
    }
    override fun isSupportV2() = true

}

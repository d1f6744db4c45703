/*
 * Describes the search recommendation call, sending the offset as a decimal string and expecting a
 * page of simple room info.
 */
package app.request2

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.BasePaging
import com.live.honey.bean.SimpleRoomInfo

class SearchRecommendRequest(offset: Int) : ApiRequestV1<BasePaging<SimpleRoomInfo>>() {
    override fun getPath() = "/api/voice/room/searchRecommend"

    init {
        mParams.put("offset", offset.toString())
    }

}

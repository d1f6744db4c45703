/*
 * Runs the two rank network calls as suspend functions, user rank and room rank, each built from
 * type, sub-type and an optional extra parameter. The room call also takes a room rank type, and
 * each result is an ApiResult wrapping a Triple whose last element is the rank data.
 */
package com.live.honey.module.rank

import api.RoomRankRequest
import api.UserRankRequest
import com.live.honey.base.request.ApiResult
import com.live.honey.base.request.executeRequest
import com.live.honey.bean.RoomRank
import com.live.honey.bean.UserRank

class RankRepository {

    suspend fun fetchRankList(
        type: Int, subType: Int, extraParam: String?
    ): ApiResult<Triple<Int, String, UserRank>> {
        return UserRankRequest(type, subType, extraParam).executeRequest()
    }

    suspend fun fetchRoomRank(
        type: Int, subType: Int, extraParam: String?, roomRankType: Int
    ): ApiResult<Triple<Int, String, RoomRank>> {
        return RoomRankRequest(type, subType, extraParam, roomRankType).executeRequest()
    }
}

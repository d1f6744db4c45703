/*
 * Builds the contribution-top request for one room; the room id is its only parameter, and the
 * reply is typed as ContributionRankTopList.
 */
package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.live.honey.live.bean.ContributionRankTopList

/**
 * Fetches the top of the room's contribution rank.
 */
class GetContributionRankTopRequest(roomId: String?) : BaseLiveRequest<ContributionRankTopList>() {

    init {
        mParams["roomId"] = roomId
    }

    override fun getPath(): String {
        return "/api/voice/rank/contributionTop"
    }
}

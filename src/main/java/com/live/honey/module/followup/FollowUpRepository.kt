/*
 * Fetches one page of either follow-up list by offset: each method builds its request object and
 * hands it to KTBaseApiRequest.execute, returning that result unchanged, with the nullable page as
 * the Triple's third element.
 */
package com.live.honey.module.followup

import callhistory.CallHistoryRequest
import callhistory.SayHiHistoryRequest
import com.live.honey.base.request.ApiResult
import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.BasePaging
import com.live.honey.bean.followup.MemberCallHistoryData
import com.live.honey.bean.followup.MemberSayHiData

class FollowUpRepository {

    suspend fun fetchCallHistoryPage(offset: Int): ApiResult<Triple<Int, String, BasePaging<MemberCallHistoryData>?>> {
        return KTBaseApiRequest.execute(CallHistoryRequest(offset))
    }

    suspend fun fetchSayHiPage(offset: Int): ApiResult<Triple<Int, String, BasePaging<MemberSayHiData>?>> {
        return KTBaseApiRequest.execute(SayHiHistoryRequest(offset))
    }
}

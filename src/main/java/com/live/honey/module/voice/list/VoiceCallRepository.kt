/*
 * Wraps three server requests as suspend calls that pass a request object to
 * KTBaseApiRequest.execute and return its ApiResult unchanged. Each payload sits in the third
 * element of the returned Triple, and only the card list payload is typed as nullable.
 */
package com.live.honey.module.voice.list

import app.call2.CallCardListRequest
import app.call2.VoiceCallStatusRequest
import app.home.api.CallPageIndexRequest
import com.live.honey.base.request.ApiResult
import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.CallPageIndexData
import com.live.honey.bean.call.VoiceCallListBean
import com.live.honey.bean.call.VoiceCallStatusBean

object VoiceCallRepository {

    suspend fun getCallPageIndex(): ApiResult<Triple<Int, String, CallPageIndexData>> {
        return KTBaseApiRequest.execute(CallPageIndexRequest())
    }

    suspend fun getVoiceCallList(
        offset: Int,
        showType: Int
    ): ApiResult<Triple<Int, String, VoiceCallListBean?>> {
        // The view model passes offset 0 for a full refresh and the server's nextOffset for later
        // pages.
        return KTBaseApiRequest.execute(CallCardListRequest(offset, showType))
    }

    suspend fun getVoiceCallStatus(
        ids: HashSet<String>?, oldList: HashMap<String, Int>?, newList: HashMap<String, Int>?
    ): ApiResult<Triple<Int, String, VoiceCallStatusBean>> {
        return KTBaseApiRequest.execute(VoiceCallStatusRequest(ids, oldList, newList))
    }
}

/*
 * Builds a request for a page of call cards, sending offset and showType as decimal strings, e.g.
 * offset 20 becomes "20".
 */
package app.call2

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.call.VoiceCallListBean

class CallCardListRequest(offset: Int, showType: Int) :
    KTBaseApiRequest<VoiceCallListBean?>() {


    init {
        mParams["offset"] = offset.toString()
        mParams["showType"] = showType.toString()
    }

    override fun getPath(): String {
        return "/api/call/cardList"
    }

    /**
     * Returns true to the base class's isSupportV2 check.
     */
    override fun isSupportV2(): Boolean {
        return true
    }
}

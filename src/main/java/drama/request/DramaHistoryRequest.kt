/*
 * Builds the request for /api/drama/history, sending the page offset as a string and expecting a
 * paged list of DramaChannelData.
 */
package drama.request

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.BasePaging
import com.live.honey.bean.drama.DramaChannelData

class DramaHistoryRequest(offset: Int) : KTBaseApiRequest<BasePaging<DramaChannelData>>() {

    init {
        mParams["offset"] = offset.toString()
    }

    override fun getPath(): String {
        return "/api/drama/history"
    }

    override fun isSupportV2(): Boolean {
        return true
    }
}

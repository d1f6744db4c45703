/*
 * Requests a page of /api/drama/dramaList for one channel, sending offset as a string and
 * channelId as given, parsed as paged DramaChannelData.
 */
package drama.request

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.BasePaging
import com.live.honey.bean.drama.DramaChannelData

class DramaListRequest(offset: Int, channelId: String?) : KTBaseApiRequest<BasePaging<DramaChannelData>>() {

    init {
        mParams["offset"] = offset.toString()
        mParams["channelId"] = channelId
    }

    override fun getPath(): String {
        return "/api/drama/dramaList"
    }

    override fun isSupportV2(): Boolean {
        return true
    }
}

/*
 * Requests a page of /api/drama/myList from the given offset, with the reply parsed as paged
 * DramaChannelData.
 */
package drama.request

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.BasePaging
import com.live.honey.bean.drama.DramaChannelData

class MyDramaListRequest(offset: Int) : KTBaseApiRequest<BasePaging<DramaChannelData>>() {

    init {
        mParams["offset"] = offset.toString()
    }

    override fun getPath(): String {
        return "/api/drama/myList"
    }

    override fun isSupportV2(): Boolean {
        return true
    }
}

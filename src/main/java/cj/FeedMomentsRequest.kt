package cj

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.BasePaging
import com.live.honey.bean.MomentBean

class FeedMomentsRequest(cursor: Long?, pendingIds: List<String>?) : KTBaseApiRequest<BasePaging<MomentBean>>() {

    init {
        cursor?.let { mParams["cursor"] = it.toString() }
        // The ids queued since the last page go along comma-separated; none leaves the parameter out.
        if (!pendingIds.isNullOrEmpty()) {
            mParams["pendingIds"] = synchronized(pendingIds) { pendingIds.joinToString(",") }
        }
    }

    override fun getPath(): String {
        return "/api/moment/feed"
    }
}

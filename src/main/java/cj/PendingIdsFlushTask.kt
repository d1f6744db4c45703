package cj

import com.live.honey.base.request.KTBaseApiRequest
import com.welvavik.core.api.base.BaseApiBean

class PendingIdsFlushTask(pendingIds: List<String>) : KTBaseApiRequest<BaseApiBean>() {

    init {
        // Reports the queued moment ids, comma-separated, before the queue is emptied.
        mParams["pendingIds"] = synchronized(pendingIds) { pendingIds.joinToString(",") }
    }

    override fun getPath(): String {
        return "/api/moment/flushPendingIds"
    }
}

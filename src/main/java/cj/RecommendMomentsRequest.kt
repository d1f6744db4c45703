/*
 * Fetches one page of recommended moments; the cursor goes as its decimal text, and a null cursor
 * is not sent.
 */
package cj

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.BasePaging
import com.live.honey.bean.MomentBean

class RecommendMomentsRequest(cursor: Long?) : KTBaseApiRequest<BasePaging<MomentBean>>() {

    init {
        cursor?.let { mParams["cursor"] = it.toString() }
    }

    override fun getPath(): String {
        return "/api/moment/recommend"
    }
}

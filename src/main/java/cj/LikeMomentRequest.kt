package cj

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.MomentResult

class LikeMomentRequest(momentId: String?, like: Int) : KTBaseApiRequest<MomentResult>() {

    init {
        // like is 1 to like the moment and 0 to take the like back.
        momentId?.let { mParams["momentId"] = it }
        mParams["like"] = like.toString()
    }

    override fun getPath(): String {
        return "/api/moment/like"
    }
}

/*
 * Asks the server to delete one comment on a moment; a null commentId sends no commentId
 * parameter.
 */
package cj

import com.live.honey.base.request.KTBaseApiRequest
import com.welvavik.core.api.base.BaseApiBean

class DeleteMomentCommentRequest(commentId: String?) : KTBaseApiRequest<BaseApiBean>() {

    init {
        commentId?.let { mParams["commentId"] = it }
    }

    override fun getPath(): String {
        return "/api/moment/deleteComment"
    }
}

/*
 * Fetches one page of a moment's comments from the given cursor; a null momentId or cursor is left
 * out of the parameters, and the cursor goes as decimal text.
 */
package cj

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.BasePaging
import com.live.honey.bean.CommentData

class MomentCommentListRequest(momentId: String?, cursor: Long?) : KTBaseApiRequest<BasePaging<CommentData>>() {

    init {
        momentId?.let { mParams["momentId"] = it }
        cursor?.let { mParams["cursor"] = it.toString() }
    }

    override fun getPath(): String {
        return "/api/moment/commentList"
    }
}

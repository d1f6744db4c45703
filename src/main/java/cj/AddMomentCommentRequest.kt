package cj

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.CommentBean

class AddMomentCommentRequest(momentId: String?, content: String?, parentId: String?, replyUserId: String?) : KTBaseApiRequest<CommentBean>() {

    init {
        // parentId and replyUserId are set only for a reply to another comment.
        momentId?.let { mParams["momentId"] = it }
        content?.let { mParams["content"] = it }
        parentId?.let { mParams["parentId"] = it }
        replyUserId?.let { mParams["replyUserId"] = it }
    }

    override fun getPath(): String {
        return "/api/moment/addComment"
    }
}

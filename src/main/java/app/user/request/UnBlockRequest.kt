/*
 * Unblocks remoteId and, on success, passes the returned relationship to
 * ImManager.updateRelationship before the base success handling runs.
 */
package app.user.request

import app.emotion.ImManager
import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.BlockResult

/**
 * 解除拉黑
 */
class UnBlockRequest(remoteId: String?) : ApiRequestV1<BlockResult>() {

    init {
        mParams["remoteId"] = remoteId
    }

    /**
     * remoteId is read back from mParams; when result is null the update is skipped and super
     * still runs.
     */
    override fun performSuccess(code: Int, result: BlockResult?) {
        result?.let {
            ImManager.updateRelationship(mParams["remoteId"], it.relationship)
        }
        super.performSuccess(code, result)
    }

    override fun getPath(): String {
        return "/api/relation/unBlock"
    }

    override fun isSupportV2(): Boolean {
        return true
    }

}

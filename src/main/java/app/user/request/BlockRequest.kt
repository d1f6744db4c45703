/*
 * Blocks the user given by remoteId and, on success, passes the returned relationship to ImManager
 * before the base success handling runs.
 */
package app.user.request

import app.emotion.ImManager
import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.BlockResult

/**
 * 拉黑
 */
class BlockRequest(remoteId: String?) :
        ApiRequestV1<BlockResult>() {

    init {
        mParams["remoteId"] = remoteId
    }

    /**
     * remoteId is read back from mParams, so the key set in init must stay; a null result skips
     * the ImManager update, but super still runs.
     */
    override fun performSuccess(code: Int, result: BlockResult?) {
        result?.let {
            ImManager.updateBlockRelationship(mParams["remoteId"], it.relationship)
        }
        super.performSuccess(code, result)
    }
    override fun getPath(): String {
        return "/api/relation/block"
    }

    override fun isSupportV2(): Boolean {
        return true
    }

}

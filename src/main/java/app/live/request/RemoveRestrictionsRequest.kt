/*
 * Sends remoteId and type, converted to a string, to the removeRestrictions path and expects an
 * EmptyResult.
 */
package app.live.request

import com.live.honey.bean.EmptyResult
import com.live.honey.live.base.BaseLiveRequest

class RemoveRestrictionsRequest(remoteUserID: String?, type: Int) : BaseLiveRequest<EmptyResult>() {
    override fun getPath(): String {
        return "/api/voice/operation/removeRestrictions"
    }

    init {
        mParams.put("remoteId", remoteUserID)
        mParams.put("type", type.toString())
    }
}

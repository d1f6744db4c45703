/*
 * Sends chat context for an AI suggestion, with the V2 flag on.
 */
package social.api

import com.live.honey.base.request.KTBaseApiRequest
import com.welvavik.core.api.base.BaseApiBean

class SubmitAiSuggestionRequest(
    remoteUid: String?,
    chatContext: String?,
    randomId: String?
) : KTBaseApiRequest<BaseApiBean?>() {
    override fun getPath(): String {
        return "/api/chat/submitAiSuggestion"
    }

    override fun isSupportV2(): Boolean = true

    init {
        // remoteUid and chatContext are put only when non-null, while randomId is always put, even
        // when it is null.
        if (remoteUid != null) {
            mParams.put("remoteUid", remoteUid)
        }
        if (chatContext != null) {
            mParams.put("chatContext", chatContext)
        }
        mParams.put("randomId", randomId)
    }
}

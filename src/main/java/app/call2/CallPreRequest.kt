/*
 * Builds the pre-call request, where src and remoteId are each sent only when non-null and
 * non-empty.
 */
package app.call2

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.call.MemberVoiceCallPreBean

class CallPreRequest(src: String?, remoteId: String?) :
    ApiRequestV1<MemberVoiceCallPreBean?>() {

    init {
        if (!src.isNullOrEmpty()) {
            mParams["src"] = src
        }
        // An empty string is skipped as well as null, so remoteId "" adds no key.
        if (!remoteId.isNullOrEmpty()) {
            mParams["remoteId"] = remoteId
        }
    }

    override fun getPath(): String {
        return "/api/call/callPre"
    }

    override fun isSupportV2(): Boolean {
        return true
    }
}

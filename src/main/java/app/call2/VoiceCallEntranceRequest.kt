/*
 * Builds a request with no parameters for the call entrance info, and returns true from
 * isSupportV2 to the base class.
 */
package app.call2

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.call.VoiceCallEntranceBean

class VoiceCallEntranceRequest : ApiRequestV1<VoiceCallEntranceBean?>() {
    override fun getPath(): String {
        return "/api/call/entrance"
    }

    override fun isSupportV2(): Boolean {
        return true
    }
}

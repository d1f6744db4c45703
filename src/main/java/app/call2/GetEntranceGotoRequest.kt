/*
 * Builds the voice-room entrance request, sending type unchanged, null included, to the
 * getEntranceGoto path.
 */
package app.call2

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.ActionResult

class GetEntranceGotoRequest(type: String?) : ApiRequestV1<ActionResult?>() {
    init {
        this.mParams["type"] = type
    }

    override fun getPath(): String {
        return "/api/voice/room/getEntranceGoto"
    }
}

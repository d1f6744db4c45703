/*
 * Fetches online status for many uids in one V2 call.
 */
package social.api

import com.google.gson.Gson
import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.OnlineStatusBean

import java.util.HashSet

class StatusBatchRequest(uids: HashSet<*>?) : ApiRequestV1<OnlineStatusBean?>() {
    override fun getPath(): String = "/api/chat/getStatusBatch"

    override fun isSupportV2(): Boolean = true

    init {
        // Gson serialises the set to a JSON array string in iteration order, for example
        // ["a","b"]. A null set becomes the text null.
        mParams.put("uids", Gson().toJson(uids))
    }
}

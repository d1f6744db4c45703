/*
 * Sends a new bosom-friend order to updateBosomFriendSort as a single JSON parameter and reads the
 * reply as a BaseApiBean.
 */
package relation

import com.google.gson.Gson
import com.live.honey.base.request.KTBaseApiRequest
import com.welvavik.core.api.base.BaseApiBean

class UpdateBosomFriendSortRequest(position: Map<String, Int?>)
    : KTBaseApiRequest<BaseApiBean>() {

    init {
        // Gson turns the whole map into one JSON object string, so a map of a to 1 and b to 2
        // becomes {"a":1,"b":2}.
        mParams["position"] = Gson().toJson(position)
    }

    override fun getPath(): String {
        return "/api/relation/updateBosomFriendSort"
    }

    override fun isSupportV2() = true
}

/*
 * Sends dramaId and the numeric type as string parameters to /api/drama/favorite, expecting a
 * plain BaseApiBean reply.
 */
package drama.request

import com.live.honey.base.request.KTBaseApiRequest
import com.welvavik.core.api.base.BaseApiBean

class FavoriteDramaRequest(dramaId: String?, type: Int) : KTBaseApiRequest<BaseApiBean>() {

    init {
        mParams["dramaId"] = dramaId
        mParams["type"] = type.toString()
    }

    override fun getPath(): String {
        return "/api/drama/favorite"
    }

    override fun isSupportV2(): Boolean {
        return true
    }

    companion object
}

/*
 * Asks /api/drama/playDrama for the DramaPlayData of one drama.
 */
package drama.request

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.drama.DramaPlayData

class PlayDramaRequest(dramaId: String, roomId: String?) : KTBaseApiRequest<DramaPlayData>() {

    init {
        mParams["dramaId"] = dramaId
        // roomId is left out of the parameters entirely when it is null.
        if (roomId != null) {
            mParams["roomId"] = roomId
        }
    }

    override fun getPath(): String {
        return "/api/drama/playDrama"
    }

    override fun isSupportV2(): Boolean {
        return true
    }
}

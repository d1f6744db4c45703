/*
 * Builds the request for /api/drama/index, whose reply is parsed as DramaIndexData.
 */
package drama.request

import android.text.TextUtils
import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.drama.DramaIndexData
import com.live.honey.live.base.BaseLiveParams

class DramaIndexRequest : KTBaseApiRequest<DramaIndexData>() {

    init {
        val roomId: String = BaseLiveParams.getRoomId()
        // The roomId parameter is sent only when the current room id is non-empty.
        if (!TextUtils.isEmpty(roomId)) {
            mParams.put("roomId", roomId)
        }
    }

    override fun getPath(): String {
        return "/api/drama/index"
    }

    override fun isSupportV2(): Boolean {
        return true
    }
}

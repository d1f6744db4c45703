/*
 * Fetches the social entrance data for a scene; the scene parameter is always sent, since it
 * cannot be null.
 */
package cj

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.feed.SocialEntranceData

class SocialEntranceRequest(scene: String) : KTBaseApiRequest<SocialEntranceData>() {

    init {
        mParams["scene"] = scene
    }

    override fun getPath(): String {
        return "/api/moment/socialEntrance"
    }
}

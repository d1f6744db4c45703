/*
 * Sends dramaId and the episode number as a string to /api/drama/playEpisode, expecting a plain
 * BaseApiBean reply.
 */
package drama.request

import com.live.honey.base.request.KTBaseApiRequest
import com.welvavik.core.api.base.BaseApiBean

class PlayEpisodeRequest(dramaId: String, episode: Int) : KTBaseApiRequest<BaseApiBean>() {

    init {
        mParams["dramaId"] = dramaId
        mParams["episode"] = episode.toString()
    }

    override fun getPath(): String {
        return "/api/drama/playEpisode"
    }

    override fun isSupportV2(): Boolean {
        return true
    }
}

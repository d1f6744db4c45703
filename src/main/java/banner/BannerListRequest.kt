/*
 * Builds the banner-list API request: a fixed path, the V2 flag turned on, and the caller's src
 * value sent as a parameter.
 */
package banner

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.BannerBean
import com.live.honey.bean.BasePaging

class BannerListRequest(src: String) : KTBaseApiRequest<BasePaging<BannerBean>>() {

    override fun getPath(): String {
        return "/api/activity/bannerList"
    }

    override fun isSupportV2(): Boolean = true

    init {
        // The constructor's src is stored under the "src" key of the inherited mParams map.
        mParams["src"] = src
    }

}

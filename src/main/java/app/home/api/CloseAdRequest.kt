/*
 * Closes an ad by id, with the V2 flag set.
 */
package app.home.api

import com.live.honey.base.request.KTBaseApiRequest
import com.welvavik.core.api.base.BaseApiBean

class CloseAdRequest(adId: String?) : KTBaseApiRequest<BaseApiBean?>() {
    override fun getPath(): String = "/api/app/closeAd"

    override fun isSupportV2(): Boolean = true

    init {
        // A null adId is sent as an empty string, so the adId key is always present.
        val realAdId = adId ?: ""
        mParams.put("adId", realAdId)
    }
}

/*
 * Declares a V2-capable request for the app twin endpoint, returning a paged list of strings.
 */
package app.api

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.BasePaging

class AppTwinRequest : KTBaseApiRequest<BasePaging<String>>() {
    override fun getPath(): String = "/api/app/appTwin"
    override fun isSupportV2() = true

}

package app.api

import com.welvavik.core.api.base.BaseApiRequest
import com.live.honey.bean.BasePaging

/**
 * The response is a paged list of strings, parsed into BasePaging<String>.
 */
class AppTwinRequest : BaseApiRequest<BasePaging<String>>() {
    override fun getPath(): String = "/api/app/appTwin"
    override fun isSupportV2() = true

}

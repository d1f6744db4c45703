package app.request3

import com.live.honey.base.request.KTBaseApiRequest
import com.welvavik.core.api.base.BaseApiBean

/**
 * A request to the given API path with no parameters.
 */
class PathRequest(private val requestPath: String) : KTBaseApiRequest<BaseApiBean>() {
    override fun getPath(): String = requestPath
}

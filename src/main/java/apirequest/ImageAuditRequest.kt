/*
 * Puts an image url into the imageAudit request. It extends ApiRequestV1 rather than
 * KTBaseApiRequest and reads the reply as BaseApiBean.
 */
package apirequest

import com.live.honey.base.request.ApiRequestV1
import com.welvavik.core.api.base.BaseApiBean

class ImageAuditRequest(url: String) : ApiRequestV1<BaseApiBean>() {

    init {
        mParams["url"] = url
    }

    override fun getPath(): String =
        "/api/watchmen/imageAudit"

    override fun isSupportV2(): Boolean = true
}

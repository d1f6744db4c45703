/*
 * Requests the full product list for a given version, which is sent as the string parameter
 * iVersion.
 */
package app.product2

import com.live.honey.base.request.ApiRequestV1
import com.welvavik.core.api.base.BaseApiBean

class ProductListRequest(version: Long) : ApiRequestV1<BaseApiBean>() {

    init {
        mParams["iVersion"] = version.toString()
    }

    override fun getPath(): String {
        return "/api/money/product/productListsALL"
    }

}

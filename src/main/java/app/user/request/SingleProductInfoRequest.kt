/*
 * Fetches paid info for one productId together with remoteId as SingleProductInfoBean; isSupportV2
 * is not overridden.
 */
package app.user.request

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.SingleProductInfoBean

/**
 * 单个付费信息
 *
 */
class SingleProductInfoRequest(productId: String?, remoteId: String?) :
        ApiRequestV1<SingleProductInfoBean>() {

    init {
        mParams["productId"] = productId
        // Both ids are stored even when they are null.
        mParams["remoteId"] = remoteId
    }

    override fun getPath(): String {
        return "/api/money/product/getInfoForSingleProduct"
    }

}

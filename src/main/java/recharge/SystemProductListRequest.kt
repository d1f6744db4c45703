/*
 * Request with no parameters for the system recharge product list, parsed into NativeProductData.
 */
package recharge

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.NativeProductData

class SystemProductListRequest : ApiRequestV1<NativeProductData>() {
    override fun getPath(): String {
        return "/api/money/recharge/systemChargeProductList"
    }
}

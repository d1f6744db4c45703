/*
 * Uploads an Android purchase receipt by Base64-encoding its bytes into the receipt parameter.
 */
package recharge

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.pay.UploadReceiptResultBean
import codec.Base64Util

class UploadReceiptRequest(receipt: String?) : ApiRequestV1<UploadReceiptResultBean>() {

    init {
        // A null receipt leaves the parameter unset; toByteArray encodes the string as UTF-8 by
        // default.
        receipt?.toByteArray()?.let {
            mParams["receipt"] = Base64Util.encode(it)
        }
    }

    override fun getPath(): String {
        return "/api/money/recharge/uploadAndroidReceipt"
    }
}

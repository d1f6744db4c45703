/*
 * The result of a receipt upload, with toast text that defaults to empty and an acknowledgement
 * state.
 */
package com.live.honey.bean.pay

import com.welvavik.core.api.base.BaseApiBean

class UploadReceiptResultBean : BaseApiBean() {

    @JvmField
    var toast: String = ""

    @JvmField
    var acknowledgementState: Int = 0

}

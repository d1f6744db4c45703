/*
 * Wraps a nullable list of PayTypeItem entries as an API bean.
 */
package com.live.honey.bean

import com.live.honey.bean.pay.PayTypeItem
import com.welvavik.core.api.base.BaseApiBean

data class NativeProductData(var lists: List<PayTypeItem>?) : BaseApiBean()

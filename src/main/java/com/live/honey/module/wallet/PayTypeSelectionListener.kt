/*
 * Callback that receives the chosen pay type and its item, either possibly null.
 */
package com.live.honey.module.wallet

import com.live.honey.bean.pay.PayType
import com.live.honey.bean.pay.PayTypeItem

/**
 * 支付方式回调接口
 *
 */
interface PayTypeSelectionListener {
    fun onPayTypeSelected(payType: PayType?, item: PayTypeItem?)
}

/*
 * Holds an action, a money string and a base coin amount.
 */
package com.live.honey.bean.pay

/**
 * 新版支付的商品信息。
 */
class NewPayTypeInfo {
    var action: String? = null
    var money: String? = null
    var baseAmount: Long = 0
}
